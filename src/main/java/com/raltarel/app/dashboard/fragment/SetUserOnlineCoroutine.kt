/*
 * Marks the current user as online in the live chat's presence node, but only when the video type
 * is "7".
 */
package com.raltarel.app.dashboard.fragment

import com.google.firebase.database.FirebaseDatabase

class SetUserOnlineCoroutine(private val videoType: String, private val fragment: VideoPlayerFragment) {
    fun run() {
        // Presence is written only when the video type is exactly "7".
        if (videoType == "7") {
            // The reference is kept on the fragment; a null playerModel, null video data or null
            // chatNode makes the path end in the text "null".
            fragment.presenceRef = FirebaseDatabase.getInstance().reference.child("raltarel_ias_live/" + fragment.playerModel?.layer3VideoData?.chatNode)
            fragment.presenceRef?.apply {
                // These are five separate writes, and online is stored as the string "true".
                child(fragment.userKey).child("online").setValue("true")
                child(fragment.userKey).child("name").setValue(fragment.userName)
                child(fragment.userKey).child("profile_picture").setValue(fragment.profilePicture)
                child(fragment.userKey).child("erp_token").setValue("")
                child(fragment.userKey).child("type").setValue("android")
            }
        }
    }
}
