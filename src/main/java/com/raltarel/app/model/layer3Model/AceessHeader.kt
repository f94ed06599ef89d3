/*
 * Holds one key and value pair, mapped by Gson and parcelable.
 */
package com.raltarel.app.model.layer3Model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Only value can change after construction.
 */
@Parcelize
data class AceessHeader(
    @SerializedName("key")
    val key: String = "",
    @SerializedName("value")
    var value: String = ""
) : Parcelable
