// Stand-in for ObjectBox's io.objectbox.Box: the store's access to one entity type. put writes the
// entity through its generated XCursor into the in-memory table (assigning an id to new objects),
// get/getAll read rows back into new objects (fields set by name, as the native library does),
// count/remove/removeAll work on the rows, query() starts a QueryBuilder.
package io.objectbox;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import io.objectbox.query.QueryBuilder;

/**
 * Keeps every row in the in-memory table of BoxStore under the store's lock, so data lasts only
 * while the process runs, unlike ObjectBox, which writes to database files on disk; put goes
 * through the generated cursor, while reads build each entity by reflection, using its no-argument
 * constructor and filling the fields whose names match the property names.
 */
public class Box<T> {
    final BoxStore store;
    final EntityInfo<T> entityInfo;
    final BoxStore.Table table;

    Box(BoxStore store, EntityInfo<T> entityInfo, BoxStore.Table table) {
        this.store = store;
        this.entityInfo = entityInfo;
        this.table = table;
    }

    public long put(T entity) {
        synchronized (store) {
            store.checkOpen();
            Cursor<T> cursor = entityInfo.getCursorFactory().createCursor(new Transaction(store), Cursor.newHandle(), store);
            try {
                cursor.attach(table);
                return cursor.put(entity);
            } finally {
                cursor.close();
            }
        }
    }

    public T get(long id) {
        synchronized (store) {
            store.checkOpen();
            Map<Integer, Object> row = table.rows.get(id);
            return row == null ? null : read(id, row);
        }
    }

    public List<T> getAll() {
        synchronized (store) {
            store.checkOpen();
            List<T> all = new ArrayList<>();
            for (Map.Entry<Long, Map<Integer, Object>> row : table.rows.entrySet()) {
                all.add(read(row.getKey(), row.getValue()));
            }
            return all;
        }
    }

    public long count() {
        synchronized (store) {
            store.checkOpen();
            return table.rows.size();
        }
    }

    public boolean remove(long id) {
        synchronized (store) {
            store.checkOpen();
            return table.rows.remove(id) != null;
        }
    }

    public void remove(T entity) {
        remove(entityInfo.getIdGetter().getId(entity));
    }

    public void remove(Collection<T> entities) {
        synchronized (store) {
            for (T entity : entities) {
                remove(entity);
            }
        }
    }

    public void removeAll() {
        synchronized (store) {
            store.checkOpen();
            table.rows.clear();
        }
    }

    public QueryBuilder<T> query() {
        store.checkOpen();
        return new QueryBuilder<>(this);
    }

    /**
     * For io.objectbox.query.Query: the rows whose values (a property -> value function) pass the
     * filter, ordered (rows of equal order stay in id order), from offset on, at most limit of them
     * (0 = no limit), read into new objects.
     */
    public List<T> internalFind(Predicate<Function<Property<T>, Object>> filter,
                                Comparator<Function<Property<T>, Object>> order, long offset, long limit) {
        synchronized (store) {
            store.checkOpen();
            List<Long> ids = new ArrayList<>();
            List<Function<Property<T>, Object>> values = new ArrayList<>();
            for (Map.Entry<Long, Map<Integer, Object>> row : table.rows.entrySet()) {
                long id = row.getKey();
                Map<Integer, Object> stored = row.getValue();
                Function<Property<T>, Object> rowValues = property -> value(property, id, stored);
                if (filter.test(rowValues)) {
                    ids.add(id);
                    values.add(rowValues);
                }
            }
            List<Integer> positions = new ArrayList<>();
            for (int i = 0; i < ids.size(); i++) {
                positions.add(i);
            }
            positions.sort((a, b) -> order.compare(values.get(a), values.get(b)));
            List<T> found = new ArrayList<>();
            for (int i = (int) Math.min(offset, positions.size()); i < positions.size(); i++) {
                if (limit > 0 && found.size() >= limit) {
                    break;
                }
                long id = ids.get(positions.get(i));
                found.add(read(id, table.rows.get(id)));
            }
            return found;
        }
    }

    /** A stored value of the property in a row; the id property is the row's key. */
    static Object value(Property<?> property, long id, Map<Integer, Object> row) {
        return property.isId ? (Object) id : row.get(property.id);
    }

    T read(long id, Map<Integer, Object> row) {
        try {
            Constructor<T> constructor = entityInfo.getEntityClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Property<T> property : entityInfo.getAllProperties()) {
                Field field = field(entityInfo.getEntityClass(), property.name);
                field.setAccessible(true);
                Object value = value(property, id, row);
                Class<?> type = field.getType();
                if (type == long.class) {
                    field.setLong(entity, value == null ? 0 : ((Number) value).longValue());
                } else if (type == int.class) {
                    field.setInt(entity, value == null ? 0 : ((Number) value).intValue());
                } else if (type == boolean.class) {
                    field.setBoolean(entity, value != null && ((Number) value).longValue() != 0);
                } else if (type == float.class) {
                    field.setFloat(entity, value == null ? 0 : ((Number) value).floatValue());
                } else if (type == double.class) {
                    field.setDouble(entity, value == null ? 0 : ((Number) value).doubleValue());
                } else {
                    field.set(entity, value);
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + entityInfo.getEntityName() + " " + id, e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // declared further up
            }
        }
        throw new NoSuchFieldException(type.getName() + "." + name);
    }
}
