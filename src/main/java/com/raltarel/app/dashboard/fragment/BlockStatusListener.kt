/*
 * Listens to a block node in the realtime database: when a value exists, it sets the fragment's
 * isChatHidden flag from that value and asks the fragment to refresh chat visibility.
 */
package com.raltarel.app.dashboard.fragment

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

/**
 * Callback for the chat block status check.
 */
internal class BlockStatusListener(
    private val fragment: VideoPlayerFragment
) : ValueEventListener {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        if (dataSnapshot.value != null) {
            val blockData = dataSnapshot.value as Map<String, Any>
            // Comparing toString() with "1" accepts both the number 1 and the string "1". Any
            // other value, or a missing key (which gives "null"), shows the chat.
            fragment.isChatHidden = blockData["block"].toString() == "1"
            fragment.updateChatVisibility()
        }
    }

    override fun onCancelled(databaseError: DatabaseError) {
        // No action required
    }
}
