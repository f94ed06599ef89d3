package com.raltarel.app.dashboard.fragment

import com.google.firebase.database.FirebaseDatabase
import com.raltarel.app.model.layer3Model.Layer3VideoData

/**
 * Handles loading chat block status from Firebase for all users.
 */
internal class AllBlockLoader(
    private val fragment: VideoPlayerFragment,
    private val data: Layer3VideoData
) {
    /**
     * The query is kept in allBlockQuery and the listener in allBlockListener. The listener runs once
     * with the current value and again on each change.
     */
    fun load() {
        fragment.allBlockQuery =
            FirebaseDatabase.getInstance().reference.child("chat_block").child("all_block")
                .child(data.chatNode)
        val blockStatusListener = BlockStatusListener(fragment)
        fragment.allBlockListener = blockStatusListener
        fragment.allBlockQuery?.addValueEventListener(blockStatusListener)
    }
}
