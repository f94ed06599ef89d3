/*
 * Parcels one EMI instalment: writeToParcel writes emiNo and then emiMrp, and the companion
 * CREATOR reads them back in that same order.
 */
package com.raltarel.app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** One instalment of a course's EMI plan (Basic.emiPrices). */
data class EmiPricesItem(
    @SerializedName("emi_no") val emiNo: String = "",
    @SerializedName("emi_mrp") val emiMrp: String = "0"
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(emiNo)
        parcel.writeString(emiMrp)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<EmiPricesItem> {
        /**
         * A null emiNo becomes empty and a null emiMrp becomes "0", the same values as the
         * constructor defaults.
         */
        override fun createFromParcel(parcel: Parcel) = EmiPricesItem(parcel.readString() ?: "", parcel.readString() ?: "0")

        override fun newArray(size: Int) = arrayOfNulls<EmiPricesItem>(size)
    }
}
