/*
 * Holds eleven string fields that Gson fills from JSON through field annotations, and makes them
 * Parcelable so they can pass between Android components. writeToParcel writes every field in
 * constructor order. Creator reads them back positionally into the constructor, so declaration
 * order is the only thing linking the two sides.
 */
package com.raltarel.app.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CurrentAffairItem(

	@field:SerializedName("meta_image")
	val metaImage: String = "",

	@field:SerializedName("videoCode")
	val videoCode: String = "",

	@field:SerializedName("articleShrtDescr")
	val articleShrtDescr: String = "",

	@field:SerializedName("image_url")
	val imageUrl: String = "",

	@field:SerializedName("catTitle")
	val catTitle: String = "",

	@field:SerializedName("catSlug")
	val catSlug: String = "",

	@field:SerializedName("postedOn")
	val postedOn: String = "",

	@field:SerializedName("fileUrl")
	val fileUrl: String = "",

	@field:SerializedName("id")
	val id: String = "",

	@field:SerializedName("title")
	val title: String = "",

	@field:SerializedName("slug")
	val slug: String = ""
) : Parcelable {

	/**
	 * A Parcel stores no field names, so reordering these writes without changing Creator would
	 * shift values into the wrong properties.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(metaImage)
		parcel.writeString(videoCode)
		parcel.writeString(articleShrtDescr)
		parcel.writeString(imageUrl)
		parcel.writeString(catTitle)
		parcel.writeString(catSlug)
		parcel.writeString(postedOn)
		parcel.writeString(fileUrl)
		parcel.writeString(id)
		parcel.writeString(title)
		parcel.writeString(slug)
	}

	/**
	 * Returning 0 tells Android that no special contents, such as file descriptors, are held.
	 */
	override fun describeContents(): Int {
		return 0
	}

	class Creator : Parcelable.Creator<CurrentAffairItem> {
		override fun createFromParcel(parcel: Parcel): CurrentAffairItem {
			// Kotlin evaluates arguments left to right, so the nth readString fills the nth
			// parameter; for example, the ninth read becomes id. Each !! throws if a null string
			// was read.
			return CurrentAffairItem(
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
				parcel.readString()!!
			)
		}

		/**
		 * Used when Android unpacks arrays of this type; the slots start null and are filled
		 * afterwards.
		 */
		override fun newArray(size: Int): Array<CurrentAffairItem?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<CurrentAffairItem> = Creator()
	}
}
