/* Stand-in for Realm's runtime (not served here): the objects a query found. */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final List<E> rows;

    RealmResults(List<E> rows) {
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /** Sorted by the field's value, nulls first when ascending. */
    @SuppressWarnings("unchecked")
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        Comparator<E> order = (a, b) -> {
            Object x = RealmQuery.value(a, fieldName);
            Object y = RealmQuery.value(b, fieldName);
            return x == null ? (y == null ? 0 : -1) : y == null ? 1 : ((Comparable<Object>) x).compareTo(y);
        };
        List<E> sorted = new ArrayList<>(rows);
        // With fewer than two rows an unknown field name goes unchecked, unlike Realm, which
        // always throws.
        sorted.sort(sortOrder == Sort.ASCENDING ? order : order.reversed());
        return new RealmResults<>(sorted);
    }
}
