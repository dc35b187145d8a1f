/*
 * Base class for a photo thumbnail cell with a remove action. A subclass must assign imageView and
 * call notifyRemoveClicked. bindPhoto loads the file into the image and keeps the caller's remove
 * listener.
 */
package cz.privelor.app.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import cz.privelor.app.R;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;
import app.ui.DensityUtils;
import app.ui.ViewAccessibility;

import java.io.File;

public class MediaCellView extends RelativeLayout {

    View.OnClickListener removeClickListener;

    ImageView imageView;

    public MediaCellView(Context context) {
        super(context);
    }

    /**
     * imageView must already be set, which the subclass does during inflation, before this is
     * called.
     */
    public void bindPhoto(File photo, View.OnClickListener removeClickListener) {
        this.removeClickListener = removeClickListener;

        // Loads the photo into a 100 dp square, center-cropped, with corners rounded by a 10 dp
        // radius and no margin.
        int widthHeightPx = DensityUtils.dpToPx(getContext(), 100);
        int radiusPx = DensityUtils.dpToPx(getContext(), 10);
        Picasso.get().load(photo).resize(widthHeightPx, widthHeightPx).centerCrop().transform(new RoundedCornersTransformation(radiusPx, 0)).into(imageView);

        ViewAccessibility.instance.applyButtonById(this, R.id.contact_us_media_cell_cancel_btn);
        setContentDescription(getResources().getString(R.string.accessibility_contacts_us_remove_photo));
    }

    /**
     * Passes this cell, not the clicked button, to the listener; nothing happens if no listener
     * was bound.
     */
    void notifyRemoveClicked() {
        if (removeClickListener != null)
            removeClickListener.onClick(this);
    }
}
