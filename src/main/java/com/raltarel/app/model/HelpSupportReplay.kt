package com.raltarel.app.model

/**
 * One message of a help-desk query's thread: createdDate in epoch seconds, userRole "admin" for the
 * help desk's replies, queryReplyImage the URL of an attached image or empty.
 */
data class HelpSupportReplay(
    var text: String = "",
    var createdDate: String = "",
    var userRole: String = "",
    var queryReplyImage: String = ""
)
