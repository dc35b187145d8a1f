// Stand-in for ObjectBox's io.objectbox.query.Query: built by QueryBuilder.build(); each find runs
// over the box's rows as they are at that moment: find() all matches, findFirst() the first or
// null, find(offset, limit) a page (limit 0 = no limit). Rows match when every condition holds; they
// come in the builder's order, else by id.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class Query<T> {
    private final Box<T> box;
    private final Predicate<Function<Property<T>, Object>> filter;
    private final Comparator<Function<Property<T>, Object>> order;

    Query(QueryBuilder<T> builder) {
        this.box = builder.box;
        List<Property<T>> conditionProperties = new ArrayList<>(builder.conditionProperties);
        List<Predicate<Object>> conditions = new ArrayList<>(builder.conditions);
        this.filter = row -> {
            for (int i = 0; i < conditions.size(); i++) {
                if (!conditions.get(i).test(row.apply(conditionProperties.get(i)))) {
                    return false;
                }
            }
            return true;
        };
        List<Property<T>> orderProperties = new ArrayList<>(builder.orderProperties);
        List<Integer> orderFlags = new ArrayList<>(builder.orderFlags);
        this.order = (a, b) -> {
            for (int i = 0; i < orderProperties.size(); i++) {
                int c = compare(a.apply(orderProperties.get(i)), b.apply(orderProperties.get(i)), orderFlags.get(i));
                if (c != 0) {
                    return c;
                }
            }
            return 0;
        };
    }

    private static int compare(Object a, Object b, int flags) {
        int c;
        if (a == null || b == null) {
            // nulls come first, or last with NULLS_LAST, whatever the direction
            c = a == b ? 0 : (a == null ? -1 : 1);
            return (flags & QueryBuilder.NULLS_LAST) != 0 ? -c : c;
        }
        if (a instanceof String) {
            c = (flags & QueryBuilder.CASE_SENSITIVE) != 0
                    ? ((String) a).compareTo((String) b) : ((String) a).compareToIgnoreCase((String) b);
        } else if (a instanceof Float || a instanceof Double) {
            c = Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        } else {
            c = Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return (flags & QueryBuilder.DESCENDING) != 0 ? -c : c;
    }

    public List<T> find() {
        return box.internalFind(filter, order, 0, 0);
    }

    public List<T> find(long offset, long limit) {
        return box.internalFind(filter, order, offset, limit);
    }

    public T findFirst() {
        List<T> first = box.internalFind(filter, order, 0, 1);
        return first.isEmpty() ? null : first.get(0);
    }
}
