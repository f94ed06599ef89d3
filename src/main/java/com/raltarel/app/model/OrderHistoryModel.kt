/*
 * Holds one order-history record that Gson builds from JSON, with each property read from the
 * snake_case key named in its SerializedName annotation. The class is Parcelable, so a record can
 * be passed between Android components, and every field is a String that defaults to empty.
 */
package com.raltarel.app.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Because every constructor parameter has a default, Kotlin generates a no-argument constructor,
 * so keys missing from the JSON leave their fields empty. Parcelize writes and restores exactly
 * the constructor properties. Amounts such as amount_paid, mrp and course_sp stay as text and must
 * be parsed before doing arithmetic.
 */
@Parcelize
data class OrderHistoryModel(
    @SerializedName("post_transaction_id")
    val postTransactionId: String = "",

    @SerializedName("transaction_id")
    val transactionId: String = "",

    @SerializedName("transaction_date")
    val transactionDate: String = "",

    @SerializedName("amount_paid")
    val amount_paid: String = "",

    @SerializedName("invoice_url")
    val invoice_url: String = "",

    @SerializedName("pay_via")
    val payVia: String = "",

    @SerializedName("course_id")
    val courseId: String = "",

    @SerializedName("transaction_status")
    val transactionStatus: String = "",

    @SerializedName("course_attribute")
    val courseAttribute: String = "",

    @SerializedName("mrp")
    val mrp: String = "",

    @SerializedName("title")
    val title: String = "",

    @SerializedName("desc_header_image")
    val descHeaderImage: String = "",

    @SerializedName("course_type")
    val courseType: String = "",

    @SerializedName("id")
    val id: String = "",

    @SerializedName("cover_image")
    val coverImage: String = "",

    @SerializedName("validity")
    val validity: String = "",

    @SerializedName("color_code")
    val colorCode: String = "",


    @SerializedName("course_sp")
    val courseSp: String = ""
):Parcelable
