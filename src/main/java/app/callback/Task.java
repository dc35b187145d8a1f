/*
 * Abstract unit of database work holding a start and an end value, both fixed at construction.
 */
package app.callback;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class Task {
    public final int start;
    public final int end;

    public Task(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public abstract void handle(SupportSQLiteDatabase value);
}
