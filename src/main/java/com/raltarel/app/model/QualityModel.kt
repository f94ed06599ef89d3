/*
 * Describes a playable media source: its content type, link and bitrate lists, and an access
 * token, parsed by Gson and parcelable.
 */
package com.raltarel.app.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * isMpd and isM3u8 have no key annotation, so Gson matches them by their own names. Every property
 * is a var, so callers can change values after parsing.
 */
@Parcelize
data class QualityModel(

        @field:SerializedName("content_type")
        var contentType: String = "",
        var isMpd: Boolean = false,
        var isM3u8: Boolean = false,
        @field:SerializedName("link")
        var link: List<LinkItem> = emptyList(),

        @field:SerializedName("bitrate_urls")
        var bitrateUrls: List<BitrateUrlsItem> = emptyList(),

        @field:SerializedName("token")
        var token: String = ""
) : Parcelable
