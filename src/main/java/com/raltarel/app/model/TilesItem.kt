/*
 * Describes one selectable tile that Gson reads from JSON and that Android carries between
 * components as a Parcelable, with writes and reads kept in the same five-field order.
 */
package com.raltarel.app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TilesItem(
    @SerializedName("c_code") val cCode: String = "",
    @SerializedName("tile_name") val tileName: String = "",
    @SerializedName("tile_id") val tile_id: String = "0",
    var isSelect: Boolean = false,
    @SerializedName("type") val type: String = ""

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cCode)
        parcel.writeString(tileName)
        parcel.writeString(tile_id)
        // The flag travels as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (isSelect) 1 else 0)
        parcel.writeString(type)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<TilesItem> {
        override fun createFromParcel(parcel: Parcel): TilesItem = TilesItem(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString()!!
        )
        override fun newArray(size: Int): Array<TilesItem?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android framework looks
         * for the Parcelable factory.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TilesItem> = Creator()
    }
}
