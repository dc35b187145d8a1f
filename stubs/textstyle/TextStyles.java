// Stand-in for the text-style registry of the Peltatec "btln" UI framework (not published; its
// views are in the repo under com.peltatec.btln_framework.views). Holds the named text styles the
// app registers and the theme colours (none registered), and builds typefaces from a family name
// and a weight.
package textstyle;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public final class TextStyles {

    private static final Map<String, TextStyle> styles = new HashMap<>();
    private static final Map<String, ThemeColors> themeColors = new HashMap<>();

    private TextStyles() {
    }

    public static void register(String name, TextStyle style) {
        styles.put(name, style);
    }

    /** The style registered under the name (without the "btln_ts_" prefix), or null. */
    public static TextStyle get(String name) {
        return name == null ? null : styles.get(name);
    }

    /** The light/dark pair registered under the colour name, or null. */
    public static ThemeColors getThemeColors(String name) {
        return name == null ? null : themeColors.get(name);
    }

    /** Weights of 600 and more are bold, as in CSS. */
    public static Typeface getTypeface(String family, int weight) {
        return Typeface.create(family, weight >= 600 ? Typeface.BOLD : Typeface.NORMAL);
    }
}
