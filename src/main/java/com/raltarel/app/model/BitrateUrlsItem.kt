/*
 * Holds the download, title and key strings read by Gson, plus a selection flag that has no
 * SerializedName, and passes all four values through a Parcel in a fixed order.
 */
package com.raltarel.app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BitrateUrlsItem(
    @field:SerializedName("download")
    val download : String = "",

    @field:SerializedName("title")
    val title : String = "",

    @field:SerializedName("key")
    val key : String = "",

    var selectStatus : Boolean = false
) : Parcelable {

    override fun describeContents(): Int  = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(download)
        parcel.writeString(title)
        parcel.writeString(key)
        // The Boolean is stored as an int: 1 for true and 0 for false.
        parcel.writeInt(if (selectStatus) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BitrateUrlsItem> = Creator()
    }

    class Creator : Parcelable.Creator<BitrateUrlsItem> {

        override fun createFromParcel(source: Parcel): BitrateUrlsItem {
            val download = source.readString()
            val title = source.readString()
            val key = source.readString()
            // Any nonzero int reads back as true, which matches the 1 written for a selected item.
            val selectStatus = source.readInt() != 0
            return BitrateUrlsItem(download!!, title!!, key!!, selectStatus)
        }

        override fun newArray(size: Int): Array<BitrateUrlsItem?> = arrayOfNulls(size)
    }

}
