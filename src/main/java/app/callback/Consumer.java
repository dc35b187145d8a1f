/*
 * Callback that receives a SupportSQLiteDatabase and returns nothing.
 */
package app.callback;

import androidx.sqlite.db.SupportSQLiteDatabase;

public interface Consumer {
    void accept(SupportSQLiteDatabase value);
}
