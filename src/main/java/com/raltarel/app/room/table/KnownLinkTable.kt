package com.raltarel.app.room.table

/**
 * The link and key of the quality chosen in the download sheet; the download row is written
 * from them.
 */
data class KnownLinkTable(
    val id: Int,
    val videoId: String?,
    val url: String,
    val key: String,
    val type: String,
    val courseId: String
)
