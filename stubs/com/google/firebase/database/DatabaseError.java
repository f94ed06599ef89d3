// Stand-in for com.google.firebase.database.DatabaseError (Firebase Realtime Database, not served):
// the in-memory database never cancels a listener, so no error is ever made.
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}
