/*
 * Holds one course entry read from JSON by Gson and passed between Android components as a
 * Parcelable generated by Parcelize.
 */
package com.raltarel.app.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every value is a String except isLive, an Int read from the is_live key. mrp and course_sp
 * default to "0" and the rest to empty text. Other JSON keys must match the property names
 * exactly.
 */
@Parcelize
data class PopularCourseItem(
    val creationTime: String = "",
    val is_purchased: String = "",
    val id: String = "",
    val remaining_days: String = "",
    val validity: String = "",
    val offer_valid: String = "",
    val title: String = "",
    val endDate: String = "",
    val mrp: String = "0",
    val course_sp: String = "0",
    val course_type: String = "",
    val block_reason: String = "",
    @SerializedName("is_live")
    val isLive: Int = 0,
    val desc_header_image: String = "",
    val cover_image: String = "",
    val courseLearner: String = "") : Parcelable
