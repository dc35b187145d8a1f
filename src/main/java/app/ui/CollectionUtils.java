package app.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CollectionUtils {

    /**
     * indexOf finds the first equal element. With duplicates such as [a, b, a], isLast(a) is
     * false. A null list or entry gives false.
     */
    public static <T> boolean isFirst(T entry, List<T> list) {
        return list != null && entry != null && list.indexOf(entry) == 0;
    }

    public static <T> boolean isLast(T entry, List<T> list) {
        return list != null && entry != null && list.indexOf(entry) == list.size() - 1;
    }

    public static boolean isNotEmpty(Collection collection) {
        return (collection != null && !collection.isEmpty());
    }

    /**
     * Returns null for a null or empty list, and also when the last element is itself null.
     */
    public static <T> T last(List<T> list) {
        return isNotEmpty(list) ? list.get(list.size() - 1) : null;
    }

    /**
     * Searches for the last element in the list that matches a condition and returns it.
     */
    public static <T> T findLast(List<T> list, Matcher2<T> matcher2) {
        // Scans from the end, so the first hit is the last match. A null result can mean no match
        // or a matched null item.
        if (list != null) {
            for (int i = list.size() - 1; i >= 0; i--) {
                T item = list.get(i);
                if (matcher2.matches(item)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Runs action for each element in the list that matches a condition.
     */
    public static <T> void forEachMatching(List<T> list,
                                           CollectionUtils.Condition<T> condition,
                                           Action<T> action) {
        // A null list is a no-op.
        if (list == null) {
            return;
        }
        for (T item : list) {
            if (condition.test(item)) {
                action.perform(item);
            }
        }
    }

    public static int size(Collection collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * Returns a copy of the first count elements, or of the whole list if it is shorter.
     */
    public static <T> List<T> take(List<T> source, int count) {
        // Null or empty input gives an immutable empty list. Otherwise the result is a new
        // ArrayList. A negative count makes subList throw.
        if (source == null || source.size() == 0) {
            return Collections.emptyList();
        }
        if (count > source.size()) {
            return new ArrayList<>(source);
        }
        return new ArrayList<>(source.subList(0, count));
    }

    /**
     * Deletes all matching elements from the list.
     */
    public static <T> void removeIf(List<T> list, Condition<T> condition) {
        if (list == null) {
            return;
        }
        // Matches are collected first because removing inside the for-each loop would throw
        // ConcurrentModificationException. removeAll then drops every element equal to a match, so
        // it relies on equals and hashCode.
        Set<T> removables = new HashSet<>();
        for (T item : list) {
            if (condition.test(item)) {
                removables.add(item);
            }
        }
        list.removeAll(removables);
    }

    /**
     * Matches an element of a list.
     *
     * @param <T> the type of the related list
     */
    public interface Matcher2<T> {
        boolean matches(T item);
    }

    /**
     * Checks a condition of an element of a list.
     *
     * @param <T> the type of the related list
     */
    public interface Condition<T> {
        boolean test(T item);
    }

    /**
     * Executes an action on an element of a list.
     *
     * @param <T> the type of the related list
     */
    public interface Action<T> {
        void perform(T item);
    }
}
