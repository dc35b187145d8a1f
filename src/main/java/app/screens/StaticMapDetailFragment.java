/*
 * Shows a zoomable image loaded from a local file path, and deletes that file when the full image
 * fails to load.
 */
package app.screens;

import android.util.Log;
import android.view.View;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

public class StaticMapDetailFragment extends BaseFragment {

    String imagePath;

    SubsamplingScaleImageView imageView;

    @Override
    protected View[] getPaddedViews() {
        // Only the navbar is handed to the base class as a view to pad.
        return new View[] { navbar };
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
        // imagePath must be set before setUpViews, because it is both the image source and the
        // file deleted on a load error.
        imageView.setImage(ImageSource.uri(imagePath));
        imageView.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
            @Override
            public void onReady() {
            }

            @Override
            public void onImageLoaded() {

            }

            @Override
            public void onPreviewLoadError(Exception e) {

            }

            @Override
            public void onImageLoadError(Exception e) {
                // Only a full-image load error deletes the file; preview and tile errors are
                // ignored.
                Log.e("StaticMapDetailFragment", "image is corupted. File will be deleted");
                new File(imagePath).delete();
            }

            @Override
            public void onTileLoadError(Exception e) {

            }

            @Override
            public void onPreviewReleased() {

            }
        });
    }
}
