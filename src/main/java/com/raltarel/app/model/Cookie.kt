/*
 * Holds a key and value pair and passes it through a Parcel as two strings, key first.
 */
package com.raltarel.app.model

import android.os.Parcel
import android.os.Parcelable

data class Cookie(

    val key: String,
    val value: String
): Parcelable {

    override fun describeContents(): Int  = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Cookie> = Creator()
    }

    class Creator : Parcelable.Creator<Cookie> {

        override fun createFromParcel(source: Parcel): Cookie {
            val key = source.readString()
            val value = source.readString()
            // Both properties are non-null, so writeToParcel stores two strings and both !! checks
            // pass for a Parcel it wrote.
            return Cookie(key!!, value!!)
        }

        override fun newArray(size: Int): Array<Cookie?> = arrayOfNulls(size)
    }
}
