// Stand-in for ObjectBox's io.objectbox.Cursor: the base of the generated XCursor classes. Their
// put(entity) hands the entity's values to the static collect calls, grouped by property id (id 0
// = slot unused); the first call (flag 1) starts a row, the last (flag 2) completes it under the
// given id or, for id 0, the next free id of that entity, which it returns. The in-memory BoxStore
// keeps the row.
package io.objectbox;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Builds each row in a plain map and writes it into the in-memory table on the completing call,
 * and the handle is only a counter looked up in a static map, whereas ObjectBox's collect calls
 * are native and write into its database through a native cursor.
 */
public abstract class Cursor<T> implements Closeable {
    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 1 << 1;

    private static final AtomicLong HANDLES = new AtomicLong();
    private static final Map<Long, Cursor<?>> OPEN = new ConcurrentHashMap<>();

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStore;

    private BoxStore.Table table;
    private Map<Integer, Object> row;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStore = boxStore;
        OPEN.put(cursor, this);
    }

    static long newHandle() {
        return HANDLES.incrementAndGet();
    }

    void attach(BoxStore.Table table) {
        this.table = table;
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    @Override
    public void close() {
        OPEN.remove(cursor);
    }

    private static Cursor<?> open(long cursor, int flags) {
        Cursor<?> c = OPEN.get(cursor);
        if (c == null) {
            throw new IllegalStateException("Cursor " + cursor + " is not open");
        }
        if ((flags & PUT_FLAG_FIRST) != 0 || c.row == null) {
            c.row = new HashMap<>();
        }
        return c;
    }

    private void value(int propertyId, Object value) {
        if (propertyId != 0) {
            row.put(propertyId, value);
        }
    }

    private long finish(long keyOrId, int flags) {
        if ((flags & PUT_FLAG_COMPLETE) == 0) {
            return 0;
        }
        long id = keyOrId;
        if (id == 0) {
            id = table.lastId + 1;
        }
        table.lastId = Math.max(table.lastId, id);
        table.rows.put(id, row);
        row = null;
        return id;
    }

    protected static long collect400000(long cursor, long keyOrId, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idStr4, String valueStr4) {
        Cursor<?> c = open(cursor, flags);
        c.value(idStr1, valueStr1);
        c.value(idStr2, valueStr2);
        c.value(idStr3, valueStr3);
        c.value(idStr4, valueStr4);
        return c.finish(keyOrId, flags);
    }

    protected static long collect313311(long cursor, long keyOrId, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idBA1, byte[] valueBA1,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3,
                                        int idInt1, int valueInt1, int idInt2, int valueInt2, int idInt3, int valueInt3,
                                        int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        Cursor<?> c = open(cursor, flags);
        c.value(idStr1, valueStr1);
        c.value(idStr2, valueStr2);
        c.value(idStr3, valueStr3);
        c.value(idBA1, valueBA1);
        c.value(idLong1, valueLong1);
        c.value(idLong2, valueLong2);
        c.value(idLong3, valueLong3);
        c.value(idInt1, valueInt1);
        c.value(idInt2, valueInt2);
        c.value(idInt3, valueInt3);
        c.value(idFloat1, valueFloat1);
        c.value(idDouble1, valueDouble1);
        return c.finish(keyOrId, flags);
    }
}
