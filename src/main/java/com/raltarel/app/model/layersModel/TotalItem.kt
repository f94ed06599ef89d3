/*
 * Holds one count and text pair of a ListItem's totals, both as strings.
 */
package com.raltarel.app.model.layersModel

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Absent keys default to empty.
 */
@Parcelize
data class TotalItem(
        @SerializedName("count")
        val count: String = "",
        @SerializedName("text")
        val text: String = ""
) : Parcelable
