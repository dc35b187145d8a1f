/*
 * Stores static map images, their previews and marker icons as files in one "static_maps" folder
 * under the app's files directory. Each item maps to a fixed file name: the icon URL's hash code,
 * or the map's record ID. The same item therefore always resolves to the same file. The has, save,
 * make and delete methods all go through these path helpers. A failed save removes its partial
 * file, so hasIcon and hasStaticMap only find files that were fully written.
 */
package cz.privelor.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.ui.DensityUtils;
import app.ui.Logger;

import cz.privelor.app.models.Icon;
import cz.privelor.app.models.persistent.StaticMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StaticMapUtils {

    public static void clearStaticMaps(Context context) {
        File dir = getStaticMapDir(context);
        File[] files = dir.listFiles();
        for (File file: files) {
            file.delete();
        }
    }

    /**
     * Creates the folder on first use, so every path built from it points into an existing
     * directory.
     */
    private static File getStaticMapDir(Context context) {
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "static_maps");
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    /**
     * The name comes from the icon URL's hash code, so a stored icon is found again by URL alone,
     * without any index.
     */
    public static File getIconFile(Context context, Icon icon) {
        return new File(
                getStaticMapDir(context), icon.getIconUrl().hashCode() + "xxxx.png"
        );
    }

    public static File getStaticMapFile(Context context, StaticMap staticMap) {
        return new File(getStaticMapDir(context), staticMap.getRecID() + ".jpg");
    }

    public static File getPreviewFile(Context context, StaticMap staticMap) {
        return new File(getStaticMapDir(context), "preview-" + staticMap.getRecID() + ".png");
    }

    public static boolean hasIcon(Context context, Icon icon) {
        if (icon == null) {
            return false;
        }
        return getIconFile(context, icon).exists();
    }

    public static boolean hasStaticMap(Context context, StaticMap staticMap) {
        return getStaticMapFile(context, staticMap).exists();
    }

    /**
     * Reads the saved map file and writes a scaled copy to the preview path, so the map must be
     * saved first.
     */
    public static void makePreview(Context context, StaticMap staticMap) throws IOException {
        File smf = getStaticMapFile(context, staticMap);
        File pf = getPreviewFile(context, staticMap);
        Logger.logFormatted(Logger.Level.INFO, "StaticMapUtils", "make preview %s %s", smf.getPath(), pf.getPath());
        ImageUtils.scaleImage(smf.getPath(), pf.getPath(), 1024, 50);
    }

    public static boolean deleteIcon(Context context, Icon icon) {
        File f = getIconFile(context, icon);
        return f.delete();
    }

    public static boolean deleteStaticMap(Context context, StaticMap staticMap) {
        File f = getStaticMapFile(context, staticMap);
        // the preview is only deleted when the map itself was deleted
        return f.delete() && getPreviewFile(context, staticMap).delete();
    }

    /**
     * Decodes the downloaded image and scales it to 16 dp. It draws a filled circle 24 dp across
     * and centres the icon on it. At density 2 that gives a 32 px icon on a 48 px disc, offset
     * (48-32)/2 = 8 px. The result is written as PNG, which is lossless, so the quality value 10
     * is ignored. On an IOException, including an image that will not decode, the partial file is
     * deleted and the error is logged; the method then returns normally.
     */
    public static void saveIcon(Context context, Icon icon, InputStream is) throws IOException {
        File f = getIconFile(context, icon);
        Logger.infoFormatted("StaticMapUtils", "saveImage %s", f.getAbsolutePath());
        try (FileOutputStream fos = new FileOutputStream(f)) {
            Bitmap b = BitmapFactory.decodeStream(is);
            if (b == null) {
                throw new IOException("icon is not a decodable image");
            }
            int size = DensityUtils.dpToPx(context, 16);
            int size2 = DensityUtils.dpToPx(context, 24);
            Bitmap b2 = Bitmap.createScaledBitmap(b, size, size, true);

            Bitmap output = Bitmap.createBitmap(size2, size2, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final int color = 0xff00b3dc;
            final Paint paint = new Paint();

            paint.setColor(color);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle((float)size2/2, (float)size2/2, (float)size2/2, paint);
            canvas.drawBitmap(b2, (float)(size2-size)/2, (float)(size2-size)/2, paint);

            output.compress(Bitmap.CompressFormat.PNG, 10, fos);
            Logger.info("StaticMapUtils", "saveImage ok " + f.getAbsolutePath());
            fos.close();
            b.recycle();
            b2.recycle();
            output.recycle();
        } catch (IOException e) {
            f.delete();
            Logger.logThrowableTagged("StaticMapUtils", "saveImage error " + f.getAbsolutePath() + " " + e.getMessage(), e);
        }
    }

    /**
     * Copies the stream unchanged, 10240 bytes at a time, until read returns 0 or -1. read starts
     * at 1 so the loop runs at least once. On any exception the partial file is deleted and the
     * error is logged.
     */
    public static void saveStaticMap(Context context, StaticMap staticMap, InputStream is) throws IOException {
        File f = getStaticMapFile(context, staticMap);
        Logger.infoFormatted("StaticMapUtils", "saveImage %s", f.getAbsolutePath());
        byte[] buffer = new byte[10240];
        int read = 1;
        try (FileOutputStream fos = new FileOutputStream(f)) {
            while(read > 0) {
                read = is.read(buffer);
                if (read > 0) {
                    fos.write(buffer, 0, read);
                }
            }
            Logger.info("StaticMapUtils", "saveImage ok " + f.getAbsolutePath());
            fos.close();
        } catch (Exception e) {
            f.delete();
            Logger.logThrowableTagged("StaticMapUtils", "saveImage error " + f.getAbsolutePath() + " " + e.getMessage(), e);
        }
    }

}
