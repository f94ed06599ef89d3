/*
 * Watches child events of a Firebase reference for VideoPlayerFragment. Each added or changed
 * child's value is turned into a string and compared with the fragment's jwtToken; a null value
 * becomes the string "null". Removals, moves and cancellation are ignored.
 */
package com.raltarel.app.dashboard.fragment

import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError

class VideoChildEventListener(private val fragment: VideoPlayerFragment) : ChildEventListener {

    override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
        val data = snapshot.value.toString()

        if(data == fragment.jwtToken) {
        }
    }

    override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
        val data = snapshot.value.toString()
        if(data == fragment.jwtToken) {
        }
    }

    override fun onChildRemoved(snapshot: DataSnapshot) {}

    override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {}

    override fun onCancelled(databaseError: DatabaseError) {}
}
