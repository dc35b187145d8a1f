/*
 * Converts between dp and px by scaling with densityDpi / DENSITY_DEFAULT (160), read from the
 * context on each call.
 */
package app.ui;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils {

    /**
     * Converts dp to a float px value.
     */
    public static float dpToPxFloat(Context context, float dp) {
        // A null context yields 0f here; dpToPx and pxToDp tolerate a null context only when their
        // input is 0.
        if (context == null) {
            return 0f;
        }
        // At 480 dpi the ratio is 3.0, so 10 dp gives 30f; nothing is rounded.
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Converts dp to px.
     */
    public static int dpToPx(Context context, float dp) {
        if (dp == 0) {
            return 0;
        }
        // Rounds to the nearest pixel: at 240 dpi (ratio 1.5), 3 dp is 4.5 px and becomes 5.
        return Math.round(dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Converts array of dp to an array of pixel.
     */
    public static float[] dpToPxArray(Context context, float[] dpArray) {
        float[] pxArray = new float[dpArray.length];
        // Metrics are fetched once and reused for every element, and the results are not rounded.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int i = 0;
        for (float dp : dpArray) {
            if (dp == 0) {
                pxArray[i] = 0;
            } else {
                pxArray[i] = dp * ((float) displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
            }
            i++;
        }
        return pxArray;
    }

    /**
     * Converts px to dp.
     */
    public static float pxToDp(Context context, float px) {
        if (px == 0f) {
            return 0f;
        }
        // Inverse of dpToPxFloat: at 480 dpi, 30 px gives 10 dp.
        return px / ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }
}
