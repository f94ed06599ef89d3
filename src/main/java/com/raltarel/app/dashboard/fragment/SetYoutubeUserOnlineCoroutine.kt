/*
 * Writes the current user's presence record under testing/raltarel_ias_live/<chatNode>/<userId> in
 * the Firebase Realtime Database. It stores an online flag, the name, the picture, an empty
 * erp_token and the platform type, and keeps the node reference in activity.presenceRef.
 */
package com.raltarel.app.dashboard.fragment

import com.google.firebase.database.FirebaseDatabase

fun SetYoutubeUserOnlineCoroutine(videoType: String, activity: WebYoutubeActivity) {
    // Only video type "4" writes presence. Any other value does nothing.
    if (videoType == "4") {
        // A null videoData or chatNode turns into the literal path segment "null".
        activity.presenceRef = FirebaseDatabase.getInstance().reference.child("testing").child("raltarel_ias_live/" + activity.videoData?.chatNode)
        activity.presenceRef?.let {
            // Each field is a separate write, so readers may see them arrive one at a time.
            it.child(activity.userId).child("online").setValue("true")
            it.child(activity.userId).child("name").setValue(activity.userName)
            it.child(activity.userId).child("profile_picture").setValue(activity.profilePicture)
            it.child(activity.userId).child("erp_token").setValue("")
            it.child(activity.userId).child("type").setValue("android")
        }
    }
}
