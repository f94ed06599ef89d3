/*
 * Makes a bookmark Parcelable for Android Bundles and Intents: writeToParcel writes the three
 * strings, and the nested Creator, published as the static CREATOR field, rebuilds the object by
 * reading them back in the same order.
 */
package com.raltarel.app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A saved position in a video: time is "hh:mm:ss" and info is the title the user gave it.
 */
data class AddBookMark(
    @field:SerializedName("id")
    val id: String = "",

    @field:SerializedName("time")
    val time: String = "",

    @field:SerializedName("info")
    val info: String = ""
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The order is id, time, then info, and createFromParcel reads the same sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(time)
        parcel.writeString(info)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddBookMark> = Creator()
    }

    class Creator : Parcelable.Creator<AddBookMark> {

        override fun createFromParcel(source: Parcel): AddBookMark {
            val id = source.readString()
            val time = source.readString()
            val info = source.readString()
            // A null string read from the parcel becomes empty, so the result matches the
            // constructor defaults.
            return AddBookMark(id ?: "", time ?: "", info ?: "")
        }

        override fun newArray(size: Int): Array<AddBookMark?> = arrayOfNulls(size)
    }
}
