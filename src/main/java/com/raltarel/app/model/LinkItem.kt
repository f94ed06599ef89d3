package com.raltarel.app.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One playable link of a video: its quality label (for example "360") and its address.
 */
@Parcelize
data class LinkItem(
    @field:SerializedName("title")
    var title: String = "",

    @field:SerializedName("url")
    var url: String = ""
) : Parcelable
