// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database, not served):
// one location of the in-memory database, to read, write and listen at.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    /** pathString may hold several segments separated by '/'. */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        // Keys holding '.', '#', '$', '[' or ']' pass here, where Firebase throws.
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                childPath.add(segment);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    /** A child under a new key; keys made later sort after earlier ones. */
    public DatabaseReference push() {
        return child(database.nextPushKey());
    }

    /** Replaces the value here; null removes it. */
    public Task<Void> setValue(Object value) {
        database.write(path, value);
        // Already complete, where Firebase's task waits for the server.
        return Tasks.forResult(null);
    }
}
