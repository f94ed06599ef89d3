// Stand-in for com.google.firebase.database.Query (Firebase Realtime Database, not served): listens at
// one location of the in-memory database.
package com.google.firebase.database;

import java.util.List;

/**
 * Only listening and removal are imitated; Firebase's Query also orders, filters and limits, which
 * has no counterpart here.
 */
public class Query {
    final FirebaseDatabase database;
    final List<String> path;

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.removeListener(path, listener);
    }
}
