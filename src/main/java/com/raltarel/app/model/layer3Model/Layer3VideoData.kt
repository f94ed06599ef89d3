package com.raltarel.app.model.layer3Model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.raltarel.app.model.AddBookMark
import com.raltarel.app.model.EncryptedUrlsItem
import com.raltarel.app.model.QualityModel
import kotlinx.parcelize.parcelableCreator

data class Layer3VideoData(

    @SerializedName("file_url")
    var fileUrl: String? = "",


    @SerializedName("is_locked")
    val isLocked: String? = "",


    @SerializedName("video_duration")
    val videoDuration: String = "",

    @SerializedName("chat_node")
    var chatNode: String? = "",


    @SerializedName("vod_node")
    val vodNode: String? = "",


    @SerializedName("description")
    val description: String = "",

    @SerializedName("playtime")
    val playtime: String? = "",

    @SerializedName("thumbnail_url")
    val thumbnailUrl: String? = "",


    @SerializedName("title")
    val title: String? = "",


    var videoStatus: String? = "",

    var percentage: Int = 0,


    @SerializedName("encrypted_urls")
    val encryptedUrls: List<EncryptedUrlsItem>? = listOf(),


    @SerializedName("bookmark")
    var bookmark: List<AddBookMark>? = listOf(),


    @SerializedName("index")
    val index: List<AddBookMark>? = listOf(),


    @SerializedName("expire_till")
    var expireTill: String = "0",


    @SerializedName("time_left")
    val timeLeft: String? = "",

    @SerializedName("in_emi_no")
    val inEmiNo: String? = "",

    @SerializedName("delivery_type")
    val deliveryType: String? = "",

    @SerializedName("file_type")
    val fileType: String? = "",

    @SerializedName("is_vod")
    val isVod: String? = "",

    @SerializedName("id")
    val id: String? = "",


    @SerializedName("total_time")
    val totalTime: String? = "",


    @SerializedName("live_to_vod")
    val liveToVod: String? = "",

    @SerializedName("drm_dash_url")
    val drmDashUrl: String? = "",

    @SerializedName("live_status")
    val liveStatus: String? = "",

    @SerializedName("is_drm_protected")
    val isDrmProtected: String? = "",

    @SerializedName("live_time")
    val liveTime: String? = "",

    @SerializedName("segment_fk")
    val segmentFk: String? = "",


    @SerializedName("custom_video_id")
    val customVideoId: String? = "",

    var qualityModel: QualityModel? = null,

    @SerializedName("live_on")
    val liveOn: String? = "",

    @SerializedName("is_pin")
    val isPin: String? = "",

    @SerializedName("token")
    val token: String? = "",

    @SerializedName("video_type")
    val videoType: String? = "",

    @SerializedName("remaining_time")
    var remainingTime: String = "",

    @SerializedName("is_live")
    val isLive: String? = "",

    @SerializedName("dfile_url")
    val dfileUrl: String? = "",

    @SerializedName("decrypt_video_url")
    val decryptVideoUrl: String? = "",

    @SerializedName("v_name")
    val vName: String? = "",


    @SerializedName("validity")
    val validity: String = "",

    @SerializedName("access_headers")
    var accessheader: List<AceessHeader> = listOf()


    ) : Parcelable {
    // Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
    // a field on only one side shifts every later read.
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readItemList(EncryptedUrlsItem.CREATOR),
        if (parcel.readInt() == 0) null else parcel.readItemList(AddBookMark.CREATOR),
        if (parcel.readInt() == 0) null else parcel.readItemList(AddBookMark.CREATOR),
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcelableCreator<QualityModel>().createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readItemList(parcelableCreator<AceessHeader>())
    )

    // Each nullable list and qualityModel is preceded by a 1/0 presence flag, so null stays
    // distinct from empty. Strings need no flag because writeString and readString carry null
    // themselves.
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(fileUrl)
        writeString(isLocked)
        writeString(videoDuration)
        writeString(chatNode)
        writeString(vodNode)
        writeString(description)
        writeString(playtime)
        writeString(thumbnailUrl)
        writeString(title)
        writeString(videoStatus)
        writeInt(percentage)
        // Flag 1 is followed by size and items. Flag 0 alone reads back as null, not as an empty
        // list.
        encryptedUrls?.let {
            writeInt(1)
            parcelableListArrayList(it, flags)
        } ?: writeInt(0)
        bookmark?.let {
            writeInt(1)
            parcelableListArrayList(it, flags)
        } ?: writeInt(0)
        index?.let {
            writeInt(1)
            parcelableListArrayList(it, flags)
        } ?: writeInt(0)

        writeString(expireTill)
        writeString(timeLeft)
        writeString(inEmiNo)
        writeString(deliveryType)
        writeString(fileType)
        writeString(isVod)
        writeString(id)
        writeString(totalTime)
        writeString(liveToVod)
        writeString(drmDashUrl)
        writeString(liveStatus)
        writeString(isDrmProtected)
        writeString(liveTime)
        writeString(segmentFk)
        writeString(customVideoId)
        // QualityModel is written without its class name, so the reader must call
        // QualityModel.CREATOR directly, as the constructor does.
        qualityModel?.let {
            writeInt(1)
            it.writeToParcel(parcel, flags)
        }?: writeInt(0)
        writeString(liveOn)
        writeString(isPin)
        writeString(token)
        writeString(videoType)
        writeString(remainingTime)
        writeString(isLive)
        writeString(dfileUrl)
        writeString(decryptVideoUrl)
        writeString(vName)
        writeString(validity)
        // accessheader is non-null, so it has no presence flag and is read last without one.
        parcelableListArrayList(accessheader, flags)

    }

    // Writes the size followed by each item's own parcel data, without per-item markers.
    private fun <T : Parcelable> Parcel.parcelableListArrayList(list: List<T>, flags: Int) {
        // Items carry no class name, so the whole list must be read back with one known creator.
        // For example, two items write 2 followed by two item bodies.
        writeInt(list.size)
        list.forEach { it.writeToParcel(this, flags) }
    }

    // 0 means the written contents hold no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Layer3VideoData> {
        override fun createFromParcel(parcel: Parcel): Layer3VideoData {
            return Layer3VideoData(parcel)
        }

        override fun newArray(size: Int): Array<Layer3VideoData?> {
            return arrayOfNulls(size)
        }
    }
}

// Reads a size followed by that many items, as written by parcelableListArrayList.
private fun <T> Parcel.readItemList(creator: Parcelable.Creator<T>): ArrayList<T> {
    val size = readInt()
    // A size of 0 gives an empty list, and a negative size makes the ArrayList constructor throw.
    val list = ArrayList<T>(size)
    var i = 0
    while (i != size) {
        // Each creator call consumes exactly one item's bytes, leaving the parcel positioned at
        // the next item or field.
        list.add(creator.createFromParcel(this))
        i++
    }
    return list
}
