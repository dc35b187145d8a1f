/*
 * Static helpers that compare two Calendars by year and day of year, and that move a Calendar in
 * place to the first or last millisecond of its day.
 */
package ui;

import java.util.Calendar;

/**
 * Calendar day checks and day bounds used by the date and time picker.
 */
public final class DateUtils {

    /**
     * Private, so the class is used only through its static methods.
     */
    private DateUtils() {
    }

    public static boolean isToday(Calendar day) {
        return isSameDay(day, Calendar.getInstance());
    }

    public static boolean isTomorrow(Calendar day) {
        Calendar tomorrow = Calendar.getInstance();
        // Adding to DAY_OF_YEAR carries into the year, so on 31 December tomorrow becomes 1
        // January of the next year and the YEAR check in isSameDay still matches.
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        return isSameDay(day, tomorrow);
    }

    public static void setStartOfDay(Calendar day) {
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
    }

    public static void setEndOfDay(Calendar day) {
        day.set(Calendar.HOUR_OF_DAY, 23);
        day.set(Calendar.MINUTE, 59);
        day.set(Calendar.SECOND, 59);
        day.set(Calendar.MILLISECOND, 999);
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
