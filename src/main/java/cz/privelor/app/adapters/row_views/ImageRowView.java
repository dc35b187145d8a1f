/*
 * Shows an EnclosureItem's image by loading its enclosure URL with Picasso into image, resized to
 * the row's measured size and centered inside.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import app.items.EnclosureItem;

public class ImageRowView extends RowView<EnclosureItem> {

    ImageView image;

    public ImageRowView(Context context) {
        super(context);
    }

    @Override
    public void bind(final EnclosureItem item) {
        super.bind(item);
        // The load is queued on image's message queue instead of running inside bind. image must
        // already be bound, or this line throws NullPointerException.
        image.post(new Runnable() {
            @Override
            public void run() {
                loadImage(item.getEnclosure().getUrl());
            }
        });
    }

    // Loads only once the row has been measured, sized to the row.
    void loadImage(String url) {
        if (url != null && image != null && getMeasuredHeight() > 0) {
            Picasso.get()
                    .load(Uri.parse(url))
                    .resize(getMeasuredWidth(), getMeasuredHeight())
                    .centerInside()
                    .into(image);
        }
    }
}
