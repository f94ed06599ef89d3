/*
 * Carries an upcoming event's dates, text and id, decoded by Gson from the SerializedName keys,
 * and implements Parcelable so it can go into an Intent or Bundle. writeToParcel and
 * Creator.createFromParcel both walk the five strings in the same order: eventDate, description,
 * id, createdDate, title.
 */
package com.raltarel.app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UpcomingEventModel(
    @SerializedName("event_date") val eventDate: String = "",
    @SerializedName("description") val description: String = "",
    @SerializedName("id") val id: String = "",
    @SerializedName("created_date") val createdDate: String = "",
    @SerializedName("title") val title: String = "",
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventDate)
        parcel.writeString(description)
        parcel.writeString(id)
        parcel.writeString(createdDate)
        parcel.writeString(title)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<UpcomingEventModel> {
        override fun createFromParcel(parcel: Parcel): UpcomingEventModel {
            return UpcomingEventModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Returns an array of size nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<UpcomingEventModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpcomingEventModel> = Creator()
    }
}
