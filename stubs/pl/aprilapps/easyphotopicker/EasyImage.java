// Stand-in for EasyImage (pl.aprilapps:easyimage), which the registry does not serve. openChooser asks
// the system for an image (ACTION_GET_CONTENT, image/*) for the fragment's result; handleActivityResult
// copies each returned content URI into the cache directory and reports the files, a cancel, or the
// error. Only the members the app calls are here.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class EasyImage {
    static final int REQUEST_PICK_FROM_CHOOSER = 34961;

    private final Context context;
    private final boolean allowMultiple;

    EasyImage(Context context, boolean allowMultiple) {
        this.context = context;
        this.allowMultiple = allowMultiple;
    }

    public void openChooser(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        // Only a content picker is offered here; the library's chooser can also offer camera
        // capture, which this stub never starts.
        fragment.startActivityForResult(Intent.createChooser(intent, null), REQUEST_PICK_FROM_CHOOSER);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                     DefaultCallback callbacks) {
        if (requestCode != REQUEST_PICK_FROM_CHOOSER) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            callbacks.onCanceled(MediaSource.CHOOSER);
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && (allowMultiple || uris.isEmpty()); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        if (uris.isEmpty()) {
            callbacks.onCanceled(MediaSource.CHOOSER);
            return;
        }
        try {
            MediaFile[] files = new MediaFile[uris.size()];
            for (int i = 0; i < files.length; i++) {
                files[i] = new MediaFile(uris.get(i), copyToCache(activity, uris.get(i)));
            }
            callbacks.onMediaFilesPicked(files, MediaSource.CHOOSER);
        } catch (IOException e) {
            callbacks.onImagePickerError(e, MediaSource.CHOOSER);
        }
    }

    private static File copyToCache(Context context, Uri uri) throws IOException {
        File dir = new File(context.getCacheDir(), "EasyImage");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = File.createTempFile("picked", ".jpg", dir);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    public static class Builder {
        private final Context context;
        private boolean allowMultiple;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder allowMultiple(boolean allowMultiple) {
            this.allowMultiple = allowMultiple;
            return this;
        }

        /** Copies to the public gallery are not made here; the flag is accepted as given. */
        public Builder setCopyImagesToPublicGalleryFolder(boolean copy) {
            return this;
        }

        public EasyImage build() {
            return new EasyImage(context, allowMultiple);
        }
    }
}
