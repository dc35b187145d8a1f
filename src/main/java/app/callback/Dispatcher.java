/*
 * Static dispatch point that takes a Consumer and a database; neither argument is used.
 */
package app.callback;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Dispatcher {
    public static void dispatch(Consumer consumer, SupportSQLiteDatabase source) {
        // intentionally does nothing
    }
}
