package com.raltarel.app.model.layersModel

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Every parameter has a default, so there is a no-argument constructor: Gson starts from it and
 * missing keys keep "" (total keeps null).
 */
@Parcelize
data class ListItem(
        @SerializedName("c_code")
        val cCode: String = "",
        @SerializedName("total")
        val total: List<TotalItem>? = null,
        @SerializedName("image_icon")
        val imageIcon: String = "",
        @SerializedName("is_live")
        val isLive: String = "",
        @SerializedName("node_chat")
        val nodeChat: String = "",
        @SerializedName("id")
        val id: String = "",
        @SerializedName("title")
        val title: String = "",
        @SerializedName("video_ids")
        val videoIds: String = "",
        @SerializedName("video_type")
        val videoType: String = "",
        @SerializedName("live_status")
        val liveStatus: String = ""
) : Parcelable
