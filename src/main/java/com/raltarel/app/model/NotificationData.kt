package com.raltarel.app.model

import com.google.gson.annotations.SerializedName

/**
 * One notification of home/get_notification: its id and its HTML text.
 */
data class NotificationData(
    @SerializedName("id") val id: String = "",
    @SerializedName("text") val text: String = "",
)
