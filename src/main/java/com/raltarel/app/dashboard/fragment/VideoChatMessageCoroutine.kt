/*
 * Fills every ChatPojo field from the fragment's user key, name and picture, the current time, and
 * fixed markers such as type "android", chatType 2 and status "1".
 */
package com.raltarel.app.dashboard.fragment

import com.google.firebase.database.DatabaseReference
import com.raltarel.app.model.chat.ChatPojo
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Sends the trimmed input as a text chat message under a new child of chatRef.
 */
class VideoChatMessageCoroutine(private val fragment: VideoPlayerFragment) {
    fun run() {
        val message = fragment.binding.messageInput.text.toString().trim()
        // Without a chatRef nothing is sent.
        val databaseReference: DatabaseReference = fragment.chatRef ?: return
        // push() creates a new child with a unique key, so each run adds a message and never
        // overwrites an existing one.
        val pushedRef = databaseReference.push() ?: return
        // The time uses the default locale and time zone: a short month name, the day, a comma,
        // the year, then 12-hour time with an AM/PM marker.
        val formattedTime = SimpleDateFormat("MMM dd,yyyy hh:mm a").format(Calendar.getInstance().time)
        pushedRef.setValue(
            ChatPojo(
                id = fragment.userKey,
                date = formattedTime,
                message_type = "text",
                name = fragment.userName,
                type = "android",
                chatType = 2,
                message = message,
                userId = "${fragment.userKey}_0",
                status = "1",
                profile_picture = fragment.profilePicture,
                is_deleted = "0",
            ),
        )
    }
}
