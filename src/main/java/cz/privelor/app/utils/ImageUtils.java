package cz.privelor.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Reads the image at src and writes it to dst as a PNG whose longer side is at most maxPx,
     * keeping the aspect ratio. Smaller images keep their size.
     */
    public static void scaleImage(String src, String dst, int maxPx, int quality) throws IOException {
        Bitmap b = BitmapFactory.decodeFile(src);
        if (b == null) {
            throw new IOException("cannot decode " + src);
        }
        int width = b.getWidth();
        int height = b.getHeight();
        float scale = Math.min(1.0f, (float) maxPx / Math.max(width, height));
        Bitmap scaled = Bitmap.createScaledBitmap(b, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);

        FileOutputStream fos = new FileOutputStream(dst);
        try {
            if (!scaled.compress(Bitmap.CompressFormat.PNG, quality, fos)) {
                throw new IOException("cannot write " + dst);
            }
        } finally {
            fos.close();
            if (scaled != b) {
                scaled.recycle();
            }
            b.recycle();
        }
    }
}
