/*
 * Static text helpers: first-letter capitalization, character-class checks, distance and number
 * formatting with Locale.US, and showing or hiding a TextView depending on whether there is text.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Locale;

public class TextUtils2 {
    static DecimalFormat decimalFormat = new DecimalFormat("#.#");

    private final static char[] hexArray = "0123456789ABCDEF".toCharArray();

    /**
     * Works on code points, so a first letter outside the BMP is handled; null, empty or already
     * title-case input is returned as the same instance. For example, "élan" becomes "Élan".
     */
    public static String capitalizeFirst(String line) {
        if (line != null) {
            int strLen = line.length();
            if (strLen != 0) {
                int firstCodepoint = line.codePointAt(0);
                int newCodepoint = Character.toTitleCase(firstCodepoint);
                if (firstCodepoint == newCodepoint) {
                    return line;
                }
                // strLen is an upper bound, because each code point takes at least one char;
                // outOffset holds the real count.
                int[] newCodePoints = new int[strLen];
                int outOffset = 0;
                newCodePoints[outOffset++] = newCodepoint;
                int inOffset;
                for (inOffset = Character.charCount(firstCodepoint); inOffset < strLen; ) {
                    int codepoint = line.codePointAt(inOffset);
                    newCodePoints[outOffset++] = codepoint;
                    inOffset += Character.charCount(codepoint);
                }
                line = new String(newCodePoints, 0, outOffset);
            }
        }
        return line;
    }

    /**
     * Scans char by char; a null argument throws NullPointerException.
     */
    public static boolean hasLowerCase(String password) {
        for (int i = 0; i < password.length(); ++i) if (Character.isLowerCase(password.charAt(i))) return true;
        return false;
    }

    public static boolean hasDigit(String password) {
        for (int i = 0; i < password.length(); ++i) if (Character.isDigit(password.charAt(i))) return true;
        return false;
    }

    public static boolean hasUpperCase(String password) {
        for (int i = 0; i < password.length(); ++i) {
            if (Character.isUpperCase(password.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Float.MAX_VALUE gives an empty string. Above 999 the value is shown in km with one decimal:
     * 1500 gives 1.5km, 2000 gives 2km and 999.6 gives 1km. Smaller values are rounded to whole
     * meters, so 999.4 gives 999m.
     */
    public static String formatDistance(float distance) {
        if (distance == Float.MAX_VALUE) {
            return "";
        }
        if (distance > 999.0f) {
            return String.format(Locale.US, "%skm", formatFloat(distance / 1000f));
        }
        return String.format(Locale.US, "%dm", Math.round(distance));
    }

    /**
     * Formats with one decimal, rounded, and drops a trailing .0: 3.0 gives 3 and 2.46 gives 2.5.
     */
    static public String formatFloat(float number) {
        String textNumber = String.format(Locale.US, "%.1f", number);
        if (textNumber.endsWith(".0")) {
            textNumber = textNumber.replace(".0", "");
        }
        return textNumber;
    }

    public static boolean isNullOrEmpty(String text) {
        return (text == null || text.isEmpty());
    }

    public static boolean hasLength(CharSequence str) {
        return (str != null && str.length() > 0);
    }

    public static boolean isNotEmpty(String text) {
        return !isNullOrEmpty(text);
    }

    /**
     * Empty text hides the view with GONE but leaves its old text in place.
     */
    public static void setTextOrHide(TextView textView, String text) {
        if (isNullOrEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * Pads integers to four digits: 42 gives 0042, -5 gives -005 and 12345 stays 12345. Null gives
     * an empty string.
     */
    public static String padNumber(String number) {
        if (number == null) {
            return "";
        }
        try {
            int num = Integer.parseInt(number);
            number = String.format(Locale.US, "%04d", num);
        } catch (NumberFormatException e) {
            // not a number: the text is returned unchanged
        }
        return number;
    }

    /**
     * Uses Float.toString, so 2.0 gives 2 and 1.5 stays 1.5; large values keep exponent form, such
     * as 1.0E10.
     */
    public static String formatNumber(float num) {
        String text = "" + num;
        if (text.endsWith(".0")) {
            text = text.replace(".0", "");
        }
        return text;
    }
}
