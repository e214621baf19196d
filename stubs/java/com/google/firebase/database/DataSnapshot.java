// Stand-in for Firebase Realtime Database snapshots (com.google.firebase.database.DataSnapshot): an unchanging
// view of the value at one path at one moment.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DataSnapshot {
    private final String key;
    private final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node;
    }

    /** The snapshot at a relative path below this one (which need not exist). */
    public DataSnapshot child(String path) {
        List<String> segments = FirebaseDatabase.splitPath(path);
        String childKey = segments.isEmpty() ? key : segments.get(segments.size() - 1);
        return new DataSnapshot(childKey, FirebaseDatabase.nodeAt(node, segments));
    }

    public boolean exists() {
        return node != null;
    }

    /** The direct children in Firebase's key order; none for a leaf or a missing value. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    /** The last key of the path; null at the root. */
    public String getKey() {
        return key;
    }

    /** A Map, List, String, Long, Double or Boolean, or null when nothing is there. */
    public Object getValue() {
        return FirebaseDatabase.toJava(node);
    }
}
