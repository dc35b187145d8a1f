// Stand-in for ObjectBox's io.objectbox.BoxStore. The registry serves ObjectBox's Java API but its
// native library only for x64 Linux, so a real store cannot open on Arm machines. This store keeps
// its data in memory: one table per entity (rows of property-id -> value, keyed by the entity id,
// ids assigned from 1 upwards), read and written through Box, the generated XCursor classes and
// Query. Opening checks the generated X_ classes against the model of MyObjectBox, as the real one
// does. close() ends the store; deleteAllFiles() (only on a closed store) wipes its data.
package io.objectbox;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class BoxStore implements Closeable {
    private final Map<Class<?>, Table> tables = new LinkedHashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private volatile boolean closed;

    /** Rows of one entity: id -> (property id -> value). */
    static final class Table {
        final EntityInfo<?> info;
        final TreeMap<Long, Map<Integer, Object>> rows = new TreeMap<>();
        long lastId;

        Table(EntityInfo<?> info) {
            this.info = info;
        }
    }

    BoxStore(BoxStoreBuilder builder) {
        Map<String, String> model = parseModel(builder.model);
        for (EntityInfo<?> info : builder.entityInfoList) {
            checkAgainstModel(info, model);
            tables.put(info.getEntityClass(), new Table(info));
        }
    }

    /** entity name -> its "entity ..." line followed by its "property ..." lines. */
    private static Map<String, String> parseModel(byte[] model) {
        Map<String, String> entities = new HashMap<>();
        String current = null;
        for (String line : new String(model, StandardCharsets.UTF_8).split("\n")) {
            String[] f = line.split(" ");
            if (f[0].equals("entity")) {
                current = f[1];
                entities.put(current, line + "\n");
            } else if (f[0].equals("property") && current != null) {
                entities.put(current, entities.get(current) + line + "\n");
            }
        }
        return entities;
    }

    private static void checkAgainstModel(EntityInfo<?> info, Map<String, String> model) {
        String entity = model.get(info.getDbName());
        if (entity == null || !entity.startsWith("entity " + info.getDbName() + " " + info.getEntityId() + " ")) {
            throw new IllegalStateException("Entity " + info.getDbName() + " (ID " + info.getEntityId()
                    + ") is not in the model");
        }
        for (Property<?> property : info.getAllProperties()) {
            if (!entity.matches("(?s).*\nproperty " + property.dbName + " \\d+ " + property.id + " .*")) {
                throw new IllegalStateException("Property " + info.getDbName() + "." + property.dbName + " (ID "
                        + property.id + ") is not in the model");
            }
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            Table table = tables.get(entityClass);
            if (table == null) {
                throw new IllegalArgumentException(entityClass + " is not a known entity. Please add it and "
                        + "trigger generation again.");
            }
            box = new Box<>(this, (EntityInfo<T>) table.info, table);
            boxes.put(entityClass, box);
        }
        return box;
    }

    @Override
    public synchronized void close() {
        closed = true;
    }

    /**
     * Deletes all data of this store. As with the real store's files, it must be closed first.
     */
    public synchronized boolean deleteAllFiles() {
        if (!closed) {
            throw new IllegalStateException("Store must be closed");
        }
        for (Table table : tables.values()) {
            table.rows.clear();
            table.lastId = 0;
        }
        return true;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("Store is closed");
        }
    }
}
