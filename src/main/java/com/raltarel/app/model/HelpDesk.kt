package com.raltarel.app.model

/**
 * A help-desk query as get_my_queries lists it: time in epoch seconds, status "0" when closed,
 * replyStatus other than "0" or empty once the help desk has replied.
 */
data class HelpDesk(
    var id: String = "",
    var title: String = "",
    var description: String = "",
    var time: String = "",
    var status: String = "",
    var replyStatus: String = ""
)
