/*
 * A parcelable state record with its name, id and parent country id, read from JSON keys name, id
 * and country_id.
 */
package com.raltarel.app.model

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The lint suppression hides the missing-CREATOR warning, since Parcelize generates the CREATOR.
 */
@Parcelize
@SuppressLint("ParcelCreator")
data class StateModel(
        @field:SerializedName("name")
        val name: String = "",
        @field:SerializedName("id")
        val id: String = "",
        @field:SerializedName("country_id")
        val countryId: String = "") :
    Parcelable
