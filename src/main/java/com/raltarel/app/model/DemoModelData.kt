/*
 * Carries one content item that Gson fills from JSON by the serialized names, and that can be
 * passed between Android components as a Parcelable. Parcelling is written by hand: writeToParcel
 * puts each field into the parcel in a fixed order, and Creator.createFromParcel reads them back
 * in the same order. Any field added, removed or moved must change both methods the same way.
 * Otherwise every later read picks up the wrong value.
 */
package com.raltarel.app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.raltarel.app.model.layer3Model.AceessHeader
import java.util.ArrayList
import kotlinx.parcelize.parcelableCreator

/**
 * Every constructor parameter has a default, so Kotlin also gives this class a no-arg constructor.
 * Strings default to empty and both lists default to empty or null rather than failing.
 */
data class DemoModelData(
        @SerializedName("file_url") val fileUrl: String = "",
        @SerializedName("is_locked") val isLocked: String = "",
        @SerializedName("is_amendments") val isAmendments: String = "",
        @SerializedName("course_name") val courseName: String = "",
        @SerializedName("description") val description: String= "",
        @SerializedName("thumbnail_url") val thumbnailUrl: String= "",
        @SerializedName("title") val title: String= "",
        @SerializedName("encrypted_urls") val encryptedUrls: List<EncryptedUrlsItem>? = null,
        @SerializedName("live_on") val liveOn: String= "",
        @SerializedName("token") val token: String= "",
        @SerializedName("video_type") val videoType: String= "",
        @SerializedName("delivery_type") val deliveryType: String= "",
        @SerializedName("file_type") val fileType: String= "",
        @SerializedName("course_fk") val courseFk: String= "",
        @SerializedName("is_vod") val isVod: String= "",
        @SerializedName("is_live") val isLive: String= "",
        @SerializedName("id") val id: String= "",
        @SerializedName("tag") val tag : String= "",
        @SerializedName("decrypt_video_url") val decryptVideoUrl  : String= "",
        @SerializedName("live_status") val liveStatus  : String= "",
        @SerializedName("access_headers") var accessheader : List<AceessHeader> = listOf()
) : Parcelable
{

        // Writes the strings, then the optional encryptedUrls block, then more strings, then the
        // accessheader list. The nested items are written inline through their own writeToParcel,
        // not as parcelables.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(fileUrl)
                parcel.writeString(isLocked)
                parcel.writeString(isAmendments)
                parcel.writeString(courseName)
                parcel.writeString(description)
                parcel.writeString(thumbnailUrl)
                parcel.writeString(title)

                // A nullable list needs a presence marker before it. For example, two items write
                // 1, then 2, then the first item's fields, then the second item's fields. A null
                // list writes only 0.
                if (encryptedUrls == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeInt(encryptedUrls.size)
                        encryptedUrls.forEach { it.writeToParcel(parcel, flags) }
                }
                parcel.writeString(liveOn)
                parcel.writeString(token)
                parcel.writeString(videoType)
                parcel.writeString(deliveryType)
                parcel.writeString(fileType)
                parcel.writeString(courseFk)
                parcel.writeString(isVod)
                parcel.writeString(isLive)
                parcel.writeString(id)
                parcel.writeString(tag)
                parcel.writeString(decryptVideoUrl)
                parcel.writeString(liveStatus)
                // accessheader is non-null, so only a count is written, with no presence marker.
                // An empty list writes just 0.
                parcel.writeInt(accessheader.size)
                accessheader.forEach { it.writeToParcel(parcel, flags) }
        }

        // Returns 0 because no field holds a file descriptor.
        override fun describeContents(): Int {
                return 0
        }

        // Rebuilds the object from the parcel by position. Each readString()!! throws if it reads
        // null. Strings written by writeToParcel come from non-null fields, so this only fails
        // when the parcel's layout doesn't match.
        class Creator : Parcelable.Creator<DemoModelData> {
                override fun createFromParcel(parcel: Parcel): DemoModelData {
                        return DemoModelData(
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                if (parcel.readInt()==0) {
                                        // Marker 0 means nothing else was written for this list,
                                        // so reading goes straight on to liveOn.
                                        null
                                } else {
                                        // items are written without per-item markers, so read them one by one
                                        parcel.readInt().let { count ->
                                                ArrayList<EncryptedUrlsItem>(count).apply {
                                                        // Each call must read exactly the fields that the
                                                        // item's own writeToParcel wrote. Otherwise the
                                                        // strings that follow would shift.
                                                        repeat(count) { add(EncryptedUrlsItem.CREATOR.createFromParcel(parcel)) }
                                                }
                                        }
                                },
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                               parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readInt().let { count ->
                                        ArrayList<AceessHeader>(count).apply {
                                                // parcelableCreator from kotlinx.parcelize looks up
                                                // the creator for AceessHeader by its type. It reads
                                                // one header per loop pass, up to the count written
                                                // earlier.
                                                repeat(count) { add(parcelableCreator<AceessHeader>().createFromParcel(parcel)) }
                                        }
                                }
                        )
                }

                /**
                 * Android calls this when it unparcels arrays of this type. The slots start as
                 * null.
                 */
                override fun newArray(size: Int): Array<DemoModelData?> {
                        return arrayOfNulls(size)
                }
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<DemoModelData> = Creator()
        }
}
