package com.raltarel.app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One encrypted address of a video and its quality label.
 */
data class EncryptedUrlsItem(
    @field:SerializedName("title")
    val title: String = "",

    @field:SerializedName("path")
    val path: String = ""
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The order is title, then path, and createFromParcel reads the same sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(path)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EncryptedUrlsItem> = Creator()
    }

    class Creator : Parcelable.Creator<EncryptedUrlsItem> {

        override fun createFromParcel(source: Parcel): EncryptedUrlsItem =
            EncryptedUrlsItem(source.readString() ?: "", source.readString() ?: "")

        override fun newArray(size: Int): Array<EncryptedUrlsItem?> = arrayOfNulls(size)
    }
}
