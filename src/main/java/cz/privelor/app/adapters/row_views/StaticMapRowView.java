/*
 * Shows a map's title and a preview image with rounded top corners. A click posts a screen request
 * carrying the path of the map's stored file. loadMapImage needs a measured image view, so bind
 * calls it once and then again from a post on mapImage. If no preview file exists but the static
 * map does, a preview is made first; Picasso then loads from the preview file's path in every
 * case.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import app.ui.Logger;
import cz.privelor.app.utils.StaticMapUtils;

import app.events.ScreenArgs;
import app.items.MapItem;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;
import app.ui.DensityUtils;
import app.ui.ViewAccessibility;

import java.io.File;
import java.io.IOException;

public class StaticMapRowView extends RowView<MapItem> {


    TextView titleText;
    ImageView mapImage;

    public StaticMapRowView(Context context) {
        super(context);
    }


    @Override
    public void bind(MapItem item) {
        super.bind(item);
        titleText.setText(item.getMap().getTitle());

        loadMapImage();
        // Before the first layout pass the height is 0, so the direct call returns early; the
        // posted call runs later, once layout has usually given the view a size.
        mapImage.post(this::reloadMapImage);
        setOnClickListener((android.view.View v) -> openMap(item, v));
        ViewAccessibility.instance.applyButtonDelegate(this);
    }

    private void reloadMapImage() {
        loadMapImage();
    }

    void loadMapImage() {
        // Stops while no field or no measured height is available, because the resize below uses
        // the measured size.
        if (mapImage == null || mapImage.getMeasuredHeight() <= 0) return;
        //check preview image
        File preview = StaticMapUtils.getPreviewFile(getContext(), row.getMap());
        if (!preview.exists()) {
            boolean hasMap = StaticMapUtils.hasStaticMap(getContext(), row.getMap());
            if (hasMap) {
                try {
                    // If building the preview fails, the failure is only logged, and loading goes
                    // on with the same file path.
                    StaticMapUtils.makePreview(getContext(), row.getMap());
                } catch (IOException e) {
                    Logger.logError(e);
                }
            }
        }
        // The image is cropped to fill the measured size, and only the top corners are rounded,
        // with a 10 dp radius in px and a margin of 0.
        Picasso
                .get()
                .load(Uri.fromFile(preview))
                .resize(mapImage.getMeasuredWidth(), mapImage.getMeasuredHeight())
                .centerCrop()
                .transform(new RoundedCornersTransformation(
                        DensityUtils.dpToPx(getContext(), 10f), 0,
                        RoundedCornersTransformation.CornerType.TOP))
                .into(mapImage);
    }

    private void openMap(MapItem item, android.view.View v) {
        File mapFile = StaticMapUtils.getStaticMapFile(getContext(), item.getMap());
        String filePath = mapFile.getPath();
        callback.post(ScreenArgs.createTabbedText(filePath));
    }
}
