package com.raltarel.app.model.chat

/**
 * One live-chat message as it is stored under the video's chat node in the Realtime Database.
 * name and profile_picture are the keys the presence entries use too. nodeKey is the message's
 * database key, set when it arrives; original is the message an admin reply answers.
 */
data class ChatPojo(
    var id: String = "",
    var date: String = "",
    var message_type: String = "",
    var name: String = "",
    var type: String = "",
    var chatType: Int = 0,
    var message: String = "",
    var userId: String = "",
    var status: String = "",
    var profile_picture: String = "",
    var is_deleted: String = "",
    var title: String = "",
    var adminPin: String = "",
    var lable: String = "",
    var pin: String = "",
    var original: ChatPojo? = null,
    var nodeKey: String? = null,
)
