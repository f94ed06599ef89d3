/*
 * Pushes the trimmed text from the message field to the activity's chat reference as a new text
 * message, stamped with the local time and the user's stored identity.
 */
package com.raltarel.app.dashboard.fragment

import com.raltarel.app.model.chat.ChatPojo
import java.text.SimpleDateFormat
import java.util.Calendar

fun SendChatMessageCoroutine(activity: WebYoutubeActivity) {
    val chat = activity.binding.etMessage.text.toString().trim()
    var currentDateChild:String
    // Formats on a 12-hour clock with an AM/PM marker, in the device's default locale and time
    // zone.
    val df: SimpleDateFormat = SimpleDateFormat("MMM dd,yyyy hh:mm a")
    currentDateChild= df.format(Calendar.getInstance().getTime())
    // The message's userId is the user id with "_0" appended, so 42 becomes "42_0".
    val chatNode = "${activity.userId}_0"
    // push() makes a new uniquely keyed child, so each call adds a message; a null chatRef sends
    // nothing.
    activity.chatRef?.push()?.setValue(
        ChatPojo(
            id = activity.userId,
            date = currentDateChild,
            message_type = "text",
            name = activity.userName,
            type = "android",
            chatType = 2,
            message = chat,
            userId = chatNode,
            status = "1",
            profile_picture = activity.profilePicture,
            is_deleted = "0"
        )
    )
}
