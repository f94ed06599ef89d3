// Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database, not served): the
// value at one location of the in-memory database at the time of an event.
package com.google.firebase.database;

public class DataSnapshot {
    private final String key;
    private final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node;
    }

    /** The last segment of the location's path; null at the root. */
    public String getKey() {
        return key;
    }

    /** A String, Boolean, Long, Double or Map of these, or null where nothing is stored. */
    public Object getValue() {
        // Children keyed 0, 1, 2 come back as a Map here, where Firebase gives a List.
        return FirebaseDatabase.toPlain(node);
    }

    /** The value converted to valueType, a plain type or a class with fields named like the keys. */
    public <T> T getValue(Class<T> valueType) {
        return FirebaseDatabase.toType(node, valueType);
    }
}
