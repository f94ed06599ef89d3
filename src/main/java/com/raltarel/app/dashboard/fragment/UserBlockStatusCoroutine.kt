/*
 * Subscribes the activity to this user's own entry at blocked_users/<chatNode>/<userId>, storing
 * the query and listener the same way as the chat-wide subscription.
 */
package com.raltarel.app.dashboard.fragment

import com.google.firebase.database.FirebaseDatabase
import com.raltarel.app.model.layer3Model.Layer3VideoData

fun UserBlockStatusCoroutine(activity: WebYoutubeActivity, data: Layer3VideoData?) {
    // Throws NullPointerException if data is null.
    activity.userBlockQuery = FirebaseDatabase.getInstance().reference.child("chat_block").child("blocked_users").child(data!!.chatNode + "/" + activity.userId)
    activity.userBlockListener= UserBlockValueListener(activity)
    activity.userBlockQuery?.addValueEventListener(activity.userBlockListener!!)
}
