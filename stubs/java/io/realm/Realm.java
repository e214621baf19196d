// Stand-in for Realm (io.realm.Realm): a process-wide in-memory object store, by model class and
// @PrimaryKey value, shared by every instance on every thread and guarded by one global lock.
package io.realm;

import android.content.Context;
import io.realm.annotations.PrimaryKey;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {
    static final ReentrantLock LOCK = new ReentrantLock();
    // Model class -> (primary key -> stored object), each in insertion order. Guarded by LOCK.
    private static final Map<Class<?>, LinkedHashMap<Object, RealmObject>> STORE = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    private static volatile RealmConfiguration defaultConfiguration;
    private static int openInstances; // guarded by LOCK

    private volatile boolean closed;
    private boolean inTransaction;

    /** A write transaction body; it runs under the global lock. */
    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * This stub only checks the context, whereas Realm's init also loads its native library and
     * sets a default configuration, so here getDefaultInstance throws until
     * setDefaultConfiguration has been called.
     */
    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    /** Nothing to compact in memory; succeeds only when no instance is open, as Realm requires. */
    public static boolean compactRealm(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        LOCK.lock();
        try {
            return openInstances == 0;
        } finally {
            LOCK.unlock();
        }
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` and `Realm.setDefaultConfiguration()` first.");
        }
        LOCK.lock();
        try {
            openInstances++;
        } finally {
            LOCK.unlock();
        }
        // Each call gives a new instance, which can be used on any thread. Realm instead hands out
        // one reference-counted instance per thread and throws when that instance is used from
        // another thread.
        return new Realm();
    }

    /** Closes this instance; closing it again does nothing. */
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        LOCK.lock();
        try {
            openInstances--;
        } finally {
            LOCK.unlock();
        }
    }

    /** Runs the transaction under the global lock; an exception from it is rethrown (no rollback). */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        LOCK.lock();
        inTransaction = true;
        try {
            transaction.execute(this);
        } finally {
            inTransaction = false;
            LOCK.unlock();
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Stores a copy of the object (RealmLists copied too) in place of the stored object with the
     * same primary key, and returns the stored copy. An object that is already the stored one is
     * returned as it is.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        Class<?> clazz = object.getClass();
        Object key = read(primaryKeyField(clazz), object);
        if (objectsOf(clazz).get(key) == object) {
            return object;
        }
        // Only the RealmList itself is copied: linked RealmObjects and the list's elements are
        // stored as the very same objects. Realm copies linked objects into the store as well.
        E copy = (E) newInstance(clazz);
        for (Field field : fields(clazz)) {
            Object value = read(field, object);
            if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                list.addAll((Collection<?>) value);
                value = list;
            }
            write(field, copy, value);
        }
        // The copy replaces the stored object, so earlier references keep their old values and
        // stay marked as managed, whereas Realm's live managed objects would show the update.
        store(key, copy);
        return copy;
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        Field keyField = primaryKeyField(clazz);
        if (objectsOf(clazz).containsKey(primaryKeyValue)) {
            // Realm throws RealmPrimaryKeyConstraintException here, not IllegalArgumentException.
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
        }
        E object = newInstance(clazz);
        write(keyField, object, primaryKeyValue);
        store(primaryKeyValue, object);
        return object;
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        LinkedHashMap<Object, RealmObject> objects = STORE.remove(clazz);
        if (objects != null) {
            unmanage(objects.values());
        }
    }

    public void deleteAll() {
        checkInTransaction();
        for (LinkedHashMap<Object, RealmObject> objects : STORE.values()) {
            unmanage(objects.values());
        }
        STORE.clear();
    }

    /** No listeners can be registered on this stand-in, so there is nothing to remove. */
    public void removeAllChangeListeners() {
        checkOpen();
    }

    // ---- helpers for this package ----

    boolean isClosedInstance() {
        return closed;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /** The stored objects of a class in insertion order; the caller holds LOCK. */
    @SuppressWarnings("unchecked")
    static <E> List<E> storedObjects(Class<E> clazz) {
        LinkedHashMap<Object, RealmObject> objects = STORE.get(clazz);
        return objects == null ? new ArrayList<>() : new ArrayList<>((Collection<E>) objects.values());
    }

    static void deleteStored(RealmObject object) {
        if (!object.realmManaged) {
            throw new IllegalStateException("Object is not stored in Realm (unmanaged or already deleted).");
        }
        if (!LOCK.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        LinkedHashMap<Object, RealmObject> objects = STORE.get(object.getClass());
        RealmObject removed = objects == null ? null : objects.remove(object.realmKey);
        if (removed != null) {
            removed.realmManaged = false;
        }
        object.realmManaged = false;
    }

    /** The model's own fields (superclasses up to RealmObject), without static and transient ones. */
    static List<Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, modelClass -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = modelClass; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Fields marked @Ignore are still taken here, since the filter looks only at
                    // modifiers, whereas Realm leaves them out of the model.
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            return fields;
        });
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                + clazz.getSimpleName() + "'.");
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKeyField(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        throw new IllegalArgumentException("'" + clazz.getSimpleName() + "' has no @PrimaryKey field.");
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create an instance of " + clazz.getName(), e);
        }
    }

    private static LinkedHashMap<Object, RealmObject> objectsOf(Class<?> clazz) {
        return STORE.computeIfAbsent(clazz, c -> new LinkedHashMap<>());
    }

    private static void store(Object key, RealmObject object) {
        object.realmManaged = true;
        object.realmKey = key;
        objectsOf(object.getClass()).put(key, object);
    }

    private static void unmanage(Collection<RealmObject> objects) {
        for (RealmObject object : objects) {
            object.realmManaged = false;
        }
    }
}
