package com.raltarel.app.dashboard.fragment

import android.widget.EditText
import com.google.firebase.database.DatabaseReference
import com.raltarel.app.model.chat.ChatPojo
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Sends the trimmed input as a text chat message under a new child of bookmarkQuery.
 */
class VideoChatMessageCoroutine(private val fragment: VideoPlayerFragment) {
    fun run() {
        val message = (fragment.binding.messageInput as EditText).text.toString().trim()
        // Without a bookmarkQuery nothing is sent.
        val databaseReference: DatabaseReference = fragment.bookmarkQuery ?: return
        // push() creates a unique child key, and keys made later sort after earlier ones.
        val pushedRef = databaseReference.push() ?: return
        // Uses the default locale and time zone: abbreviated month, day, a comma with no space
        // before the year, and 12-hour time with an AM/PM marker.
        val formattedTime = SimpleDateFormat("MMM dd,yyyy hh:mm a").format(Calendar.getInstance().time)
        pushedRef.setValue(
            ChatPojo(
                fragment.userKey,
                null,
                formattedTime,
                "text",
                null,
                fragment.userName,
                null,
                "android",
                2,
                null,
                message,
                "${fragment.userKey}_0",
                "1",
                null,
                null,
                null,
                null,
                null,
                fragment.profilePicture,
                "0",
                null,
            ),
        )
    }
}
