/*
 * Static helpers for date and time clamping to a fixed range, conversion to the Prague or device
 * zone, dd.MM.yyyy formatting, GUID text to bytes, PNG encoding, hex strings and a device name.
 * The static initializer builds the range from the year 1753 at 00:00:00 to the year 9999 at
 * 23:59:59, and clampDate and clampDateTime compare against those bounds. INSTANCE is the single
 * instance and is used by getDeviceName to reach capitalize, although every method is static.
 */
package app.virtualcard;

import android.graphics.Bitmap;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okio.ByteString;
import kotlin.collections.ArraysKt;
import org.threeten.bp.format.DateTimeFormatter;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;

public final class DateTimeUtils {

    public static final DateTimeUtils INSTANCE;

    /**
     * Day bounds and year bounds that the static initializer combines into sqlDateTimeMin and
     * sqlDateTimeMax.
     */
    private static final LocalTime sqlTimeMin;
    private static final LocalTime sqlTimeMax;
    private static final LocalDate sqlDateMin;
    private static final LocalDate sqlDateMax;
    /**
     * Public, unlike the other bounds, and also returned by getSqlDateTimeMin.
     */
    public static final LocalDateTime sqlDateTimeMin;
    private static final LocalDateTime sqlDateTimeMax;

    private DateTimeUtils() {}

    public static final LocalDateTime getSqlDateTimeMin() {
        return sqlDateTimeMin;
    }

    /**
     * Null and empty input both give an empty string; text starting with an uppercase letter is
     * returned unchanged, otherwise only the first character is uppercased, so 'abc' becomes 'Abc'
     * and 'iX' becomes 'IX'.
     */
    public static String capitalize(String str) {
        String result;
        if (str != null) {
            CharSequence chars = str;
            boolean notEmpty = false;
            if (chars.length() > 0) {
                notEmpty = true;
            }

            if (notEmpty) {
                char firstChar = str.charAt(0);
                if (!Character.isUpperCase(firstChar)) {
                    StringBuilder builder = new StringBuilder();
                    char upperChar = Character.toUpperCase(firstChar);
                    String rest = str.substring(1);
                    Intrinsics.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
                    result = builder.append(upperChar).append(rest).toString();
                    return result;
                }
                return str;
            }
        }

        result = "";
        return result;
    }

    /**
     * Encodes the bitmap as PNG, a lossless format for which the quality value of 100 is ignored;
     * the IOException declared by close is rethrown unchecked through sneakyThrow.
     */
    public static byte[] toPngBytes(Bitmap image) {
        Intrinsics.checkNotNullParameter(image, "image");
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        image.compress(Bitmap.CompressFormat.PNG, 100, stream);

        byte[] byteArray = stream.toByteArray();
        try {
            stream.close();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
        Intrinsics.checkNotNullExpressionValue(byteArray, "byteArray");

        return byteArray;
    }

    /**
     * Collects every run of hex digits in the text, so braces and hyphens drop out, and requires
     * exactly 32 of them, returning null otherwise; '{00112233-4455-6677-8899-aabbccddeeff}'
     * yields 32 digits.
     */
    public static byte[] guidToBytes(String guid) {
        byte[] firstHalf;
        byte[] guidByteArray;

        Intrinsics.checkNotNullParameter(guid, "guid");
        StringBuilder guidHexString = new StringBuilder();
        Pattern pattern = Pattern.compile("[0-9a-fA-F]+");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(\"[0-9a-fA-F]+\")");
        Matcher matcher = pattern.matcher(guid);
        Intrinsics.checkNotNullExpressionValue(matcher, "p.matcher(guid)");

        while (matcher.find()) {
            guidHexString.append(matcher.group());
        }

        if (guidHexString.length() != 32) {
            return null;
        }
        // Any exception while decoding the hex digits is turned into a null result.
        try {
            ByteString.Companion byteStrings = ByteString.Companion;
            String hex = guidHexString.toString();
            Intrinsics.checkNotNullExpressionValue(hex, "guidHexString.toString()");
            guidByteArray = byteStrings.decodeHex(hex).toByteArray();

            if (guidByteArray == null) {
                Intrinsics.throwUninitializedPropertyAccessException("guidByteArray");
            }
        } catch (Exception e) {
            return null;
        }

        // Thirty-two hex digits decode to 16 bytes, so the reordering below works on a full
        // 16-byte array.
        if (guidByteArray.length != 16) {
            return null;
        } else {
            // Reverse the byte order of the first three GUID fields (4, 2 and 2 bytes)
            firstHalf = new byte[8];
            // The first eight bytes are copied aside because the swaps overwrite them; the example
            // above comes out as 33 22 11 00 55 44 77 66 followed by 88 99 aa bb cc dd ee ff
            // unchanged.
            System.arraycopy(guidByteArray, 0, firstHalf, 0, 8);
            guidByteArray[3] = firstHalf[0];
            guidByteArray[2] = firstHalf[1];
            guidByteArray[1] = firstHalf[2];
            guidByteArray[0] = firstHalf[3];
            guidByteArray[5] = firstHalf[4];
            guidByteArray[4] = firstHalf[5];
            guidByteArray[7] = firstHalf[6];
            guidByteArray[6] = firstHalf[7];
            return guidByteArray;
        }
    }

    /**
     * Null passes through; values before the lower bound return that bound and values after the
     * upper bound return that one, so a time half a second past the maximum becomes exactly the
     * maximum.
     */
    public static LocalDateTime clampDateTime(LocalDateTime value) 
    {
        if (value != null) 
        {
            if (value.compareTo(sqlDateTimeMin) < 0) 
            {
                return sqlDateTimeMin;
            } 
            else if (value.compareTo(sqlDateTimeMax) > 0) 
            {
               return sqlDateTimeMax;
            }
        }

        return value;
    }


    /**
     * Looks up the Prague offset valid at that local time and attaches it as a fixed ZoneOffset,
     * so the result carries an offset rather than the region; at a clock change getOffset still
     * yields a single offset.
     */
    public static ZonedDateTime toPragueDateTime(LocalDateTime value) {
        ZonedDateTime result;
        if (value != null) {
            result = value.atZone(ZoneId.of("Europe/Prague").getRules().getOffset(value));
        } else {
            result = null;
        }

        return result;
    }

    /**
     * The same local date and time in the device's default time zone.
     */
    public static ZonedDateTime atDefaultZone(LocalDateTime value) {
        // Keeps the wall-clock fields and attaches the device's current default zone, so the
        // instant depends on the device setting.
        return value != null ? value.atZone(ZoneId.systemDefault()) : null;
    }

    /**
     * Day, month, year, then hours and minutes in 24-hour form; seconds are dropped, so day 5,
     * month 3 at 14:07 starts '05.03.' and ends ' 14:07'.
     */
    public static String formatDateTime(LocalDateTime value) {
        Intrinsics.checkNotNullParameter(value, "value");
        return (value).format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm"));
    }

    /**
     * Same rule as clampDateTime for dates alone: null passes through and dates outside the year
     * 1753 to 9999 range become the nearest bound.
     */
    public static LocalDate clampDate(LocalDate value) {
        if (value != null) {
            LocalDate date = value;
            if (date.compareTo(sqlDateMin) < 0) {
                return sqlDateMin;
            }

            date = value;
            if (date.compareTo(sqlDateMax) > 0) {
                return sqlDateMax;
            }
        }

        return value;
    }

    public static ZonedDateTime toPragueDate(LocalDate value) {
        // Uses midnight of the date with the Prague offset lookup of toPragueDateTime; null gives
        // null.
        return toPragueDateTime(value != null ? value.atStartOfDay() : null);
    }

    public static String formatDate(LocalDate value) {
        Intrinsics.checkNotNullParameter(value, "value");
        return value.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
    }

    /**
     * If the model starts with the manufacturer, compared case-sensitively, only the capitalized
     * model is returned, otherwise the capitalized manufacturer, a space and the model unchanged:
     * manufacturer 'abc' with model 'X1' gives 'Abc X1', and model 'abc X1' gives 'Abc X1'.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        Intrinsics.checkNotNullExpressionValue(model, "model");
        String deviceName = StringsKt.startsWith(model, manufacturer, false) ? INSTANCE.capitalize(model) : INSTANCE.capitalize(manufacturer) + ' ' + model;

        return deviceName;
    }

    public static String toHexString(byte[] array) {
        Intrinsics.checkNotNullParameter(array, "<this>");
        // Two lowercase hex digits per byte with no separator, prefix or postfix, and limit -1
        // means no truncation; negative bytes print in two's complement, so 0x0f and -1 give
        // '0fff'.
        return ArraysKt.joinToString(array, (CharSequence) "", (CharSequence) "", (CharSequence) "", -1, (CharSequence) "...", (Function1) (new Function1() {
            public Object invoke(Object value) {
                // Bridges the generic Function1 call to the byte overload below.
                return this.invoke(((Number) value).byteValue());
            }

            public final String invoke(byte it) {
                Object[] args = new Object[]{it};
                String formatted = String.format("%02x", Arrays.copyOf(args, args.length));
                Intrinsics.checkNotNullExpressionValue(formatted, "format(this, *args)");
                return formatted;
            }
        }));
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the Throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

    static {
        // sqlTimeMin, sqlTimeMax, sqlDateMin and sqlDateMax must be set before the two
        // LocalDateTime bounds, which are built from them.
        DateTimeUtils utils = new DateTimeUtils();
        // INSTANCE is set before the bounds, though no bound depends on it.
        INSTANCE = utils;
        LocalTime timeMin = LocalTime.of(0, 0, 0);
        Intrinsics.checkNotNullExpressionValue(timeMin, "of(0, 0, 0)");
        sqlTimeMin = timeMin;
        LocalTime timeMax = LocalTime.of(23, 59, 59);
        Intrinsics.checkNotNullExpressionValue(timeMax, "of(23, 59, 59)");
        sqlTimeMax = timeMax;
        sqlDateMin = LocalDate.of(1753, 1, 1);
        sqlDateMax = LocalDate.of(9999, 12, 31);
        LocalDateTime dateTimeMin = LocalDateTime.of(sqlDateMin, sqlTimeMin);
        Intrinsics.checkNotNullExpressionValue(dateTimeMin, "of(SQL_DATE_MIN_VALUE, SQL_TIME_MIN_VALUE)");
        sqlDateTimeMin = dateTimeMin;
        LocalDateTime dateTimeMax = LocalDateTime.of(sqlDateMax, sqlTimeMax);
        Intrinsics.checkNotNullExpressionValue(dateTimeMax, "of(SQL_DATE_MAX_VALUE, SQL_TIME_MAX_VALUE)");
        sqlDateTimeMax = dateTimeMax;
    }
}
