// Stand-in for ObjectBox's io.objectbox.internal.CursorFactory: makes the generated XCursor that
// writes one entity object into the store (see io.objectbox.Cursor).
package io.objectbox.internal;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public interface CursorFactory<T> {
    Cursor<T> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore);
}
