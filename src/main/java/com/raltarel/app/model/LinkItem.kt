package com.raltarel.app.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One playable quality of a video: title is its label (for example "360") and url its address.
 */
@Parcelize
data class LinkItem(
    @field:SerializedName("title")
    var title: String = "",
    @field:SerializedName("url")
    var url: String = ""
) : Parcelable
