/*
 * Converts transit timestamps to epoch milliseconds, formats the time left until a moment as a
 * short countdown string, and tests whether a moment falls on the current UTC day. All of these
 * read the device clock at the time of the call.
 */
package cz.privelor.app.utils;

import android.text.format.DateUtils;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    public enum DurationFormat {
        ONLY_MINUTES,
        SIMPLE,
        COMPLEX
    }

    /**
     * Values above one day in milliseconds are taken as epoch seconds. Smaller values are taken as
     * seconds since midnight, e.g. 30600 gives 08:30:00 today, or tomorrow if that time has
     * already passed.
     */
    public static long toMillis(long timestamp) {
        if (timestamp > DateUtils.DAY_IN_MILLIS) {
            return timestamp*1000;
        }
        else {
            // seconds since midnight: next occurrence of that time of day
            Calendar c = Calendar.getInstance();
            long now = System.currentTimeMillis();
            c.set(Calendar.HOUR_OF_DAY, (int) (timestamp / 3600));
            c.set(Calendar.MINUTE, (int) (timestamp % 3600) / 60);
            c.set(Calendar.SECOND, (int) (timestamp % 60));
            c.set(Calendar.MILLISECOND, 0);
            if (c.getTimeInMillis() < now) {
                c.add(Calendar.DAY_OF_YEAR, 1);
            }
            return c.getTimeInMillis();
        }
    }

    /**
     * Takes epoch milliseconds and truncates toward zero. The result is negative for a moment in
     * the past.
     */
    public static int secondsUntil(long timestamp) {
        long now = System.currentTimeMillis();
        return (int) ((timestamp - now) / 1000);
    }

    /**
     * timestamp is in epoch seconds. From 0 to 89 seconds ahead it shows seconds, e.g. "45s".
     * Otherwise minutes are rounded up, so 150 s gives 3 and SIMPLE shows "3m". Above 60 minutes,
     * SIMPLE and COMPLEX split the value into hours and minutes, e.g. 3700 s gives 62 minutes and
     * "1h 2m". Exactly 60 minutes stays "60m".
     */
    public static String formatCountdown(
            long timestamp,
            long currentTime,
            DurationFormat format
    ) {
        int nowSeconds = (int) ((long) System.currentTimeMillis() / 1000 );
        int deltaSeconds = (int) ((long) timestamp - nowSeconds);
        float minutesCeilFloat = ((float)deltaSeconds) / 60;
        int minutesCeil = (int) Math.ceil(minutesCeilFloat);
        if (deltaSeconds >= 0 && deltaSeconds < 90) {
            return String.format(
                    Locale.US,
                    "%ds",
                    deltaSeconds
            );
        }
        if (minutesCeil > 60) {
            int hours = minutesCeil / 60;
            int minutes = minutesCeil % 60;
            switch (format) {
                case SIMPLE:
                    return String.format(Locale.US, "%dh %dm", hours, minutes);
                case COMPLEX:
                    return String.format(
                            Locale.US,
                            "za %dh a %d min",
                            hours,
                            minutes
                    );
                case ONLY_MINUTES:
                    return String.format(
                            Locale.US,
                            "%d",
                            minutesCeil
                    );
            }
        }
        else {
            switch (format) {
                case SIMPLE:
                    return String.format(Locale.US, "%dm", minutesCeil);
                case COMPLEX:
                    return String.format(
                            Locale.US,
                            "za %d min",
                            minutesCeil
                    );
                case ONLY_MINUTES:
                    return String.format(
                            Locale.US,
                            "%d",
                            minutesCeil
                    );
            }
        }
        return "";
    }

    /**
     * Day and year are read in UTC for both now and millis, so the day boundary is UTC midnight,
     * not local midnight.
     */
    public static boolean isSameDay(long millis) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int thisDay = c.get(Calendar.DAY_OF_YEAR);
        int thisYear = c.get(Calendar.YEAR);
        c.setTimeInMillis(millis);
        return thisDay == c.get(Calendar.DAY_OF_YEAR) && thisYear == c.get(Calendar.YEAR);
    }

}
