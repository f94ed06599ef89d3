package com.raltarel.app.model

import com.google.gson.annotations.SerializedName

/**
 * One banner of the home slider: the picture it shows and the title of the screen a tap opens.
 */
data class BannerData(
    @SerializedName("image") val imageLink: String = "",
    @SerializedName("title") val title: String = "",
)
