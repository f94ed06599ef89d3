package com.raltarel.app.model.layersModel

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Both parameters have defaults, so an absent layer keeps "" and an absent list stays null.
 */
@Parcelize
data class Subject(
    @SerializedName("list")
    val list: List<ListItem>? = null,
    @SerializedName("layer")
    val layer: String = ""
) : Parcelable
