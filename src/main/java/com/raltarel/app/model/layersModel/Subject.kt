package com.raltarel.app.model.layersModel

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * list has no default, so absent keys, layer included, deserialize as null.
 */
@Parcelize
data class Subject(
    @SerializedName("list")
    val list: List<ListItem>?,
    @SerializedName("layer")
    val layer: String = ""
) : Parcelable
