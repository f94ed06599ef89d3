/*
 * Compares the value of each added or changed child of a Firebase database location, turned into a
 * string by a template, with the activity's jwtToken; the remove, move and cancel callbacks take
 * no action.
 */
package com.raltarel.app.dashboard.fragment

import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError

class ChatChildEventListener(val context: WebYoutubeActivity) : ChildEventListener {
    override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
        if ("${snapshot.value}" == context.jwtToken) {
        }
    }

    override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
        if ("${snapshot.value}" == context.jwtToken) {
        }
    }

    override fun onChildRemoved(snapshot: DataSnapshot) {
    }

    override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
    }

    override fun onCancelled(error: DatabaseError) {
    }
}
