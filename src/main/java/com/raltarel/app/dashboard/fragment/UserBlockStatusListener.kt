/*
 * Handles value events on one user's block node: a non-null value sets isChatHidden from its block
 * field and refreshes chat visibility.
 */
package com.raltarel.app.dashboard.fragment

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

/**
 * Callback for the specific user block status check.
 */
internal class UserBlockStatusListener(private val fragment: VideoPlayerFragment) : ValueEventListener {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        if (dataSnapshot.value != null) {
            val blockData = dataSnapshot.value as Map<String, Any>
            // This writes the same flag as BlockStatusListener, so whichever of the two listeners
            // fires last decides whether chat is hidden.
            fragment.isChatHidden = blockData["block"].toString() == "1"
            fragment.updateChatVisibility()
        }
    }

    override fun onCancelled(databaseError: DatabaseError) {
        // No action required
    }
}
