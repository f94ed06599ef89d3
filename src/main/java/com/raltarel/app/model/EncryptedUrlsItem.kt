/*
 * Parcels one encrypted video address: writeToParcel writes title and then url, and the nested
 * Creator, published as the static CREATOR field, reads them back in that order.
 */
package com.raltarel.app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One encrypted video address with its quality label.
 */
data class EncryptedUrlsItem(
    @field:SerializedName("title")
    val title: String = "",

    @field:SerializedName("url")
    val url: String = ""
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The order is title, then url, and createFromParcel reads the same sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EncryptedUrlsItem> = Creator()
    }

    class Creator : Parcelable.Creator<EncryptedUrlsItem> {

        override fun createFromParcel(source: Parcel): EncryptedUrlsItem {
            val title = source.readString()
            val url = source.readString()
            // Null reads become empty strings, which matches the defaults.
            return EncryptedUrlsItem(title ?: "", url ?: "")
        }

        override fun newArray(size: Int): Array<EncryptedUrlsItem?> = arrayOfNulls(size)
    }
}
