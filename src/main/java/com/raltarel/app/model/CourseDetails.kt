/*
 * Carries a Gson-mapped course record (optional tile list, basic block, purchase flag) between
 * Android components as a Parcel. writeToParcel writes the tiles, then delegates to Basic, then
 * writes the purchase string, and Creator reads them back in exactly that order. Because Parcel
 * data is positional, any change to one side must be mirrored in the other.
 */
package com.raltarel.app.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CourseDetails(
    @SerializedName("tiles")
    val tiles: List<TilesItem>? = null,

    @SerializedName("basic")
    val basic: Basic = Basic(),

    @SerializedName("is_purchased")
    val isPurchased: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val tiles = this.tiles
        // A leading 0/1 marks whether the list is present, followed by its size and items
        if (tiles == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tiles.size)
            for (item in tiles) {
                item.writeToParcel(parcel, flags)
            }
        }
        // Basic is written inline with no presence flag, so Creator must read it immediately after
        // the last tile.
        basic.writeToParcel(parcel, flags)
        parcel.writeString(isPurchased)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CourseDetails> {
        override fun createFromParcel(parcel: Parcel): CourseDetails {
            val list: ArrayList<TilesItem>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val size = parcel.readInt()
                // The capacity comes from the written count, and the loop reads exactly that many
                // tiles; for example, a flag of 1 and a size of 2 consume two TilesItem records
                // before Basic.
                list = ArrayList(size)
                var index = 0
                while (index != size) {
                    list.add(TilesItem.CREATOR.createFromParcel(parcel))
                    index++
                }
            }
            val basic = Basic.CREATOR.createFromParcel(parcel)
            // isPurchased is non-null when written, so the assertion holds for parcels produced by
            // writeToParcel.
            val isPurchased = parcel.readString()!!
            return CourseDetails(list, basic, isPurchased)
        }

        override fun newArray(size: Int): Array<CourseDetails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CourseDetails> = Creator()
    }
}
