// Stand-in for ObjectBox's io.objectbox.query.QueryBuilder (the project imports none of its name;
// Box.query() returns it): the conditions and ordering the app uses, equal(Property, String)
// (ObjectBox's two-argument form, which ignores case) and order(Property, flags) (DESCENDING,
// CASE_SENSITIVE, NULLS_LAST), then build() a Query over the box's current rows.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class QueryBuilder<T> {
    public static final int DESCENDING = 1;
    public static final int CASE_SENSITIVE = 2;
    public static final int NULLS_LAST = 8;

    final Box<T> box;
    final List<Property<T>> conditionProperties = new ArrayList<>();
    final List<Predicate<Object>> conditions = new ArrayList<>();
    final List<Property<T>> orderProperties = new ArrayList<>();
    final List<Integer> orderFlags = new ArrayList<>();

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public QueryBuilder<T> equal(Property<T> property, String value) {
        conditionProperties.add(property);
        conditions.add(stored -> stored instanceof String && ((String) stored).equalsIgnoreCase(value));
        return this;
    }

    public QueryBuilder<T> order(Property<T> property, int flags) {
        orderProperties.add(property);
        orderFlags.add(flags);
        return this;
    }

    public Query<T> build() {
        return new Query<>(this);
    }
}
