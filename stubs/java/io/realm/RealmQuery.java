// Stand-in for Realm (io.realm.RealmQuery): filters the stored objects of one class by field
// values read through reflection, optionally sorted ascending on one field (nulls first).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private Field sortField;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field = stringField(fieldName);
        conditions.add(object -> Objects.equals(Realm.read(field, object), value));
        return this;
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        Field field = numberField(fieldName);
        conditions.add(object -> compareNumber(Realm.read(field, object), value) > 0);
        return this;
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        Field field = numberField(fieldName);
        conditions.add(object -> compareNumber(Realm.read(field, object), value) < 0);
        return this;
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        Field field = stringField(fieldName);
        if (value == null) {
            throw new IllegalArgumentException("Non-null value required for contains on '" + fieldName + "'");
        }
        conditions.add(object -> {
            Object fieldValue = Realm.read(field, object);
            if (fieldValue == null) {
                return false;
            }
            if (casing == Case.INSENSITIVE) {
                // Lower-casing here folds the case of all of Unicode, while Realm's
                // Case.INSENSITIVE only folds Latin-1 characters.
                return fieldValue.toString().toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT));
            }
            return fieldValue.toString().contains(value);
        });
        return this;
    }

    /** Sorts ascending on the field, nulls first; a later call replaces the earlier sort. */
    public RealmQuery<E> sort(String fieldName) {
        Field field = Realm.field(clazz, fieldName);
        if (!field.getType().isPrimitive() && !Comparable.class.isAssignableFrom(field.getType())) {
            throw new IllegalArgumentException("Field '" + fieldName + "' cannot be sorted");
        }
        sortField = field;
        return this;
    }

    public E findFirst() {
        List<E> matches = matches();
        return matches.isEmpty() ? null : matches.get(0);
    }

    public RealmResults<E> findAll() {
        // The results are a snapshot taken now, so later writes do not show in them, unlike
        // Realm's RealmResults, which update live.
        return new RealmResults<>(realm, matches());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<E> matches() {
        realm.checkOpen();
        List<E> matches = new ArrayList<>();
        Realm.LOCK.lock();
        try {
            for (E object : Realm.storedObjects(clazz)) {
                boolean matchesAll = true;
                for (Predicate<Object> condition : conditions) {
                    if (!condition.test(object)) {
                        matchesAll = false;
                        break;
                    }
                }
                if (matchesAll) {
                    matches.add(object);
                }
            }
            if (sortField != null) {
                Comparator<Comparable> order = Comparator.nullsFirst(Comparator.naturalOrder());
                matches.sort((a, b) -> order.compare(
                        (Comparable) Realm.read(sortField, a), (Comparable) Realm.read(sortField, b)));
            }
        } finally {
            Realm.LOCK.unlock();
        }
        return matches;
    }

    private Field stringField(String fieldName) {
        Field field = Realm.field(clazz, fieldName);
        if (field.getType() != String.class) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a String field");
        }
        return field;
    }

    private Field numberField(String fieldName) {
        Field field = Realm.field(clazz, fieldName);
        Class<?> type = field.getType();
        boolean numeric = type.isPrimitive() ? type != boolean.class && type != char.class
                : Number.class.isAssignableFrom(type);
        if (!numeric) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a number field");
        }
        return field;
    }

    // Compares a field value with a query value; a null field value never matches (returns 0).
    private static int compareNumber(Object fieldValue, long value) {
        if (fieldValue instanceof Double || fieldValue instanceof Float) {
            double number = ((Number) fieldValue).doubleValue();
            return number < value ? -1 : number > value ? 1 : 0;
        }
        if (fieldValue instanceof Number) {
            return Long.compare(((Number) fieldValue).longValue(), value);
        }
        return 0;
    }
}
