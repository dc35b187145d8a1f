/*
 * Shows one enclosure image as a row. bind posts the image load so it runs after layout, and
 * loadImage then fills imageView through Picasso, resized to this row's measured size and
 * centre-cropped. A click posts an enclosures screen request carrying the item's enclosures and
 * its index.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import app.events.ScreenArgs;
import app.items.EnclosureListItem;
import app.ui.ViewAccessibility;
import com.squareup.picasso.Picasso;

public class EnclosureImageRowView extends RowView<EnclosureListItem> {

    ImageView imageView;

    public EnclosureImageRowView(Context context) {
        super(context);
    }


    private void onRowClicked(EnclosureListItem item, View view) {
        callback.post(ScreenArgs.createEnclosures(item.getEnclosures(), item.getIndex()));
    }

    @Override
    public void bind(final EnclosureListItem row) {
        super.bind(row);
        // Posted so the row has been measured before loadImage reads its width and height.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                loadImage(row.getCurrentEnclosure().getUrl());
            }
        });

        setOnClickListener(v -> onRowClicked(row, v));

        ViewAccessibility.instance.applyButtonDelegate(this);
    }


    void loadImage(String url) {
        // Nothing loads while the row's height is 0. No last URL is tracked here, so each bind
        // starts a new load.
        if (url != null && imageView != null && getMeasuredHeight() > 0) {
            Picasso.get()
                    .load(Uri.parse(url))
                    .resize(getMeasuredWidth(), getMeasuredHeight())
                    .centerCrop()
                    .into(imageView);
        }
    }
}
