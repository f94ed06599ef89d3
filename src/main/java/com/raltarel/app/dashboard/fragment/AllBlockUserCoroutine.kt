/*
 * Subscribes the activity to the chat-wide block flag in the Realtime Database, keeping both the
 * query and its listener in activity fields.
 */
package com.raltarel.app.dashboard.fragment

import com.google.firebase.database.FirebaseDatabase
import com.raltarel.app.model.layer3Model.Layer3VideoData

fun AllBlockUserCoroutine(activity: WebYoutubeActivity, data: Layer3VideoData?) {
    // data must be non-null. This listens on chat_block/all_block/<chatNode>.
    activity.allBlockQuery= FirebaseDatabase.getInstance().reference.child("chat_block").child("all_block").child(data!!.chatNode)
    activity.allBlockListener= AllBlockValueListener(activity)
    // The listener fires once with the current data, then again on each change to the node.
    activity.allBlockQuery?.addValueEventListener(activity.allBlockListener!!)
}
