/*
 * Holds one sub-article record that Gson fills from the JSON keys named in each SerializedName,
 * and lets Android pass it between components as a Parcelable. writeToParcel writes the nine
 * strings in declaration order. The nested Creator rebuilds the object by reading them back by
 * position, so the two sequences must stay aligned.
 */
package com.raltarel.app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SubArticlesModel(
    @SerializedName("image_url") val imageUrl: String = "",
    @SerializedName("title") val title: String = "",

    @SerializedName("metaImage1") val metaImage1: String = "",
    @SerializedName("postedOn") val postedOn: String = "",


    @SerializedName("artDescription") val artDescription: String = "",
    @SerializedName("fileUrl") val fileUrl: String = "",


    @SerializedName("id") val id: String = "",
    @SerializedName("metaImage") val metaImage: String = "",
    @SerializedName("slug") val slug: String = ""
) : Parcelable {

    /**
     * Adding, removing or reordering a property needs the same change in createFromParcel, or
     * values land in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(title)

        parcel.writeString(metaImage1)
        parcel.writeString(postedOn)

        parcel.writeString(artDescription)
        parcel.writeString(fileUrl)

        parcel.writeString(id)
        parcel.writeString(metaImage)
        parcel.writeString(slug)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SubArticlesModel> {
        override fun createFromParcel(parcel: Parcel): SubArticlesModel {
            // Arguments are read in constructor order, and a null string at any slot makes its !!
            // throw.
            return SubArticlesModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SubArticlesModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubArticlesModel> = Creator()
    }
}
