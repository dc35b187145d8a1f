/*
 * Shared color constants parsed once from hex strings. The pale grey uses the #AARRGGBB form with
 * an alpha byte; the other colors are opaque.
 */
package app.wheel.theme;

import android.graphics.Color;

public class Colors {
    public static final int COLOR_BLUE = Color.parseColor("#83cde6");
    public static final int COLOR_DARK_GREY = Color.parseColor("#666666");
    public static final int COLOR_GREY = Color.parseColor("#b5b5b5");
    public static final int COLOR_GREY_LIGHT = Color.parseColor("#dddddd");
    public static final int COLOR_GREY_PALE = Color.parseColor("#f0cfcfcf");
}
