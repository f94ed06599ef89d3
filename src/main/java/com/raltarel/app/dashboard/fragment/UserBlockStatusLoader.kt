/*
 * Attaches a UserBlockStatusListener to chat_block/blocked_users/<chatNode>/<chatUserId> and
 * stores both the query and the listener on the fragment.
 */
package com.raltarel.app.dashboard.fragment

import com.google.firebase.database.FirebaseDatabase
import com.raltarel.app.model.layer3Model.Layer3VideoData

/**
 * Handles loading individual user block status from Firebase.
 */
internal class UserBlockStatusLoader(
    private val fragment: VideoPlayerFragment,
    private val data: Layer3VideoData
) {
    fun load() {
        // chatUserId must already be set when this runs. The nested path is passed as one child
        // string, which the database SDK splits on slashes.
        fragment.userBlockQuery =
            FirebaseDatabase.getInstance().reference.child("chat_block").child("blocked_users")
                .child("${data.chatNode}/${fragment.chatUserId}")
        val blockStatusListener = UserBlockStatusListener(fragment)
        fragment.userBlockListener = blockStatusListener
        // The listener fires once with the current value and again on each change.
        fragment.userBlockQuery?.addValueEventListener(blockStatusListener)
    }
}
