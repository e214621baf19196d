// Stand-in for Firebase Realtime Database (com.google.firebase.database): one in-memory tree per process,
// optionally seeded from the JSON file named by the system property "stubs.firebase.seed". Value listeners
// get the current value at once and again whenever the value at their path changes, on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;

public final class FirebaseDatabase {
    public static final String SEED_PROPERTY = "stubs.firebase.seed";

    /** Firebase's child order: keys that are 32-bit integers first, by value, then the rest as strings. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = asIndex(a);
            Integer ib = asIndex(b);
            if (ia != null && ib != null) {
                return ia.compareTo(ib);
            }
            if (ia != null) {
                return -1;
            }
            if (ib != null) {
                return 1;
            }
            return a.compareTo(b);
        }
    };

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    private static FirebaseDatabase instance;

    // Tree nodes are String, Long, Double, Boolean or a non-empty TreeMap (ordered by KEY_ORDER) of child
    // nodes. Nodes are never changed once in the tree (a write copies the maps on its path), so snapshots
    // can share them.
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();
    private final Random random = new Random();
    private long lastPushTime;
    private final int[] lastPushRandom = new int[12];

    private FirebaseDatabase() {
        root = loadSeed();
    }

    /**
     * The database is created whether or not a FirebaseApp exists. Firebase throws
     * IllegalStateException when the default FirebaseApp has not been initialized.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** For tests: puts the tree back to the seed file's content and forgets every listener. */
    public static synchronized void reset() {
        FirebaseDatabase db = getInstance();
        synchronized (db) {
            for (Registration registration : db.registrations) {
                registration.active = false;
            }
            db.registrations.clear();
            db.root = loadSeed();
        }
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    // ---- used by DatabaseReference ----

    synchronized void setValue(List<String> path, Object value) {
        // The write changes the in-memory tree at once and nothing goes to a server, so security
        // rules never reject a write and no write fails as it can with Firebase.
        root = withValue(root, path, 0, toNode(value));
        for (Registration registration : registrations) {
            if (isPrefix(registration.path, path) || isPrefix(path, registration.path)) {
                Object current = nodeAt(root, registration.path);
                if (!Objects.equals(current, registration.lastValue)) {
                    deliver(registration, current);
                }
            }
        }
    }

    synchronized void addListener(List<String> path, ValueEventListener listener) {
        Registration registration = new Registration(path, listener);
        registrations.add(registration);
        deliver(registration, nodeAt(root, path));
    }

    synchronized void removeListener(List<String> path, ValueEventListener listener) {
        Iterator<Registration> iterator = registrations.iterator();
        while (iterator.hasNext()) {
            Registration registration = iterator.next();
            if (registration.listener == listener && registration.path.equals(path)) {
                registration.active = false;
                iterator.remove();
            }
        }
    }

    /** A 20-character key: 8 characters of the time in ms, then 12 random ones, so keys sort by creation. */
    synchronized String newPushKey() {
        long now = System.currentTimeMillis();
        if (now == lastPushTime) {
            // Same millisecond: increment the random part so the new key still sorts after the last one.
            int i = 11;
            while (i >= 0 && lastPushRandom[i] == 63) {
                lastPushRandom[i] = 0;
                i--;
            }
            if (i >= 0) {
                lastPushRandom[i]++;
            }
        } else {
            lastPushTime = now;
            for (int i = 0; i < 12; i++) {
                lastPushRandom[i] = random.nextInt(64);
            }
        }
        char[] key = new char[20];
        long time = now;
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (time % 64));
            time /= 64;
        }
        for (int i = 0; i < 12; i++) {
            key[8 + i] = PUSH_CHARS.charAt(lastPushRandom[i]);
        }
        return new String(key);
    }

    // ---- tree helpers ----

    private void deliver(final Registration registration, Object value) {
        registration.lastValue = value;
        String key = registration.path.isEmpty() ? null : registration.path.get(registration.path.size() - 1);
        final DataSnapshot snapshot = new DataSnapshot(key, value);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (registration.active) {
                    registration.listener.onDataChange(snapshot);
                }
            }
        });
    }

    static Object nodeAt(Object node, List<String> path) {
        for (String segment : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(segment);
        }
        return node;
    }

    /** Returns a copy of node with value at path (null removes it); emptied maps disappear. */
    @SuppressWarnings("unchecked")
    private static Object withValue(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        TreeMap<String, Object> copy = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) {
            copy.putAll((Map<String, Object>) node);
        }
        String key = path.get(index);
        Object child = withValue(copy.get(key), path, index + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : copy;
    }

    /** Converts a value given to setValue into a tree node; null, empty maps and empty lists give null. */
    private static Object toNode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                // Firebase reports an invalid value with its own DatabaseException, but this stub
                // throws IllegalArgumentException.
                throw new IllegalArgumentException("Firebase cannot store " + d);
            }
            // Whole numbers are stored, and read back, as Long.
            if (d == Math.rint(d) && Math.abs(d) < 9.0e18) {
                return (long) d;
            }
            return d;
        }
        if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Map) {
            TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = toNode(entry.getValue());
                if (child != null) {
                    map.put(validKey(String.valueOf(entry.getKey())), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof Collection || value instanceof Object[]) {
            Collection<?> items = value instanceof Collection ? (Collection<?>) value : Arrays.asList((Object[]) value);
            TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
            int index = 0;
            for (Object item : items) {
                Object child = toNode(item);
                if (child != null) {
                    map.put(String.valueOf(index), child);
                }
                index++;
            }
            return map.isEmpty() ? null : map;
        }
        // Firebase turns other objects into maps through their public getters and fields. This
        // stub accepts no such objects and throws instead.
        throw new IllegalArgumentException("Firebase stand-in cannot store a " + value.getClass().getName());
    }

    /** Converts a tree node into what getValue() gives: Map, List, String, Long, Double or Boolean. */
    static Object toJava(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<?, ?> map = (Map<?, ?>) node;
        // Like Firebase: a map whose keys are all integers, filling more than half of 0..max, is a list.
        int max = -1;
        boolean allIndexes = true;
        for (Object key : map.keySet()) {
            Integer index = asIndex((String) key);
            if (index == null || index < 0) {
                allIndexes = false;
                break;
            }
            max = Math.max(max, index);
        }
        if (allIndexes && map.size() * 2 > max + 1) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= max; i++) {
                list.add(toJava(map.get(String.valueOf(i))));
            }
            return list;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            result.put((String) entry.getKey(), toJava(entry.getValue()));
        }
        return result;
    }

    static List<String> splitPath(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(validKey(segment));
            }
        }
        return segments;
    }

    private static String validKey(String key) {
        for (char c : key.toCharArray()) {
            if (c == '.' || c == '#' || c == '$' || c == '[' || c == ']' || c == '/' || c < 0x20 || c == 0x7f) {
                // Only forbidden characters are checked. Firebase also rejects keys longer than
                // 768 bytes, and it throws DatabaseException rather than IllegalArgumentException.
                throw new IllegalArgumentException("Invalid Firebase Database key: " + key);
            }
        }
        return key;
    }

    /** The key as a 32-bit integer written plainly (no leading zeros, no '+'), or null. */
    private static Integer asIndex(String key) {
        if (!key.matches("-?[1-9][0-9]{0,9}|0")) {
            return null;
        }
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException tooBig) {
            return null;
        }
    }

    private static boolean isPrefix(List<String> prefix, List<String> path) {
        return prefix.size() <= path.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    // ---- seed ----

    private static Object loadSeed() {
        String name = System.getProperty(SEED_PROPERTY);
        if (name == null || !new File(name).isFile()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(name), StandardCharsets.UTF_8)) {
            return toNode(fromJson(JsonParser.parseReader(reader)));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read Firebase seed " + name, e);
        }
    }

    private static Object fromJson(JsonElement element) {
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                map.put(entry.getKey(), fromJson(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : (JsonArray) element) {
                list.add(fromJson(item));
            }
            return list;
        }
        if (element.isJsonNull()) {
            return null;
        }
        JsonPrimitive primitive = (JsonPrimitive) element;
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            BigDecimal number = primitive.getAsBigDecimal();
            try {
                return number.longValueExact();
            } catch (ArithmeticException notWhole) {
                return number.doubleValue();
            }
        }
        return primitive.getAsString();
    }

    private static final class Registration {
        final List<String> path;
        final ValueEventListener listener;
        Object lastValue;
        volatile boolean active = true;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
