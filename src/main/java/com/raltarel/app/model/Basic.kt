/*
 * Carries one record that Gson fills from the JSON keys named in each SerializedName, and lets
 * Android pass it between components as a Parcelable. writeToParcel flattens the fields into a
 * Parcel in one fixed order, and Creator.createFromParcel reads them back in that same order, so
 * the two lists must change together. The optional EMI price list is nested by handing each entry
 * to EmiPricesItem's own writer and CREATOR.
 */
package com.raltarel.app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Basic(

	@field:SerializedName("end_date")
	val endDate: String = "",

	@field:SerializedName("is_emi_available")
	val isEmiAvailable: String = "",

	@field:SerializedName("r_text")
	val rText: String = "",

	@field:SerializedName("validity_type")
	val validityType: String = "",

	@field:SerializedName("block_reason")
	var block_reason: String = "",

	@field:SerializedName("image_icon")
	val imageIcon: String = "",

	@field:SerializedName("description")
	val description: String = "",

	@field:SerializedName("course_attribute")
	val courseAttribute: String = "",

	@field:SerializedName("mrp")
	val mrp: String = "",

	@field:SerializedName("title")
	val title: String = "",

	@field:SerializedName("tx_id")
	val txId: String = "",

	@field:SerializedName("is_coupon")
	val isCoupon: String = "",

	@field:SerializedName("desc_header_image")
	val descHeaderImage: String = "",

	@field:SerializedName("emi_prices")
	val emiPrices: List<EmiPricesItem>? = null,

	@field:SerializedName("paid_emis")
	val paidEmis: Int = 0,

	@field:SerializedName("id")
	val id: String = "",

	@field:SerializedName("validity")
	val validity: String = "",

	@field:SerializedName("l_text")
	val lText: String = "",

	@field:SerializedName("color_code")
	val colorCode: String = "",

	@field:SerializedName("start_date")
	val startDate: String = "",

	@field:SerializedName("course_sp")
	val courseSp: String = ""
):Parcelable {

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	override fun describeContents(): Int  = 0

	/**
	 * Writes the fields in declaration order, with a flag and a count added for the list.
	 * createFromParcel must read the same types in the same sequence, or every later field is read
	 * from the wrong position.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(endDate)
		parcel.writeString(isEmiAvailable)
		parcel.writeString(rText)
		parcel.writeString(validityType)
		parcel.writeString(block_reason)
		parcel.writeString(imageIcon)
		parcel.writeString(description)
		parcel.writeString(courseAttribute)
		parcel.writeString(mrp)
		parcel.writeString(title)
		parcel.writeString(txId)
		parcel.writeString(isCoupon)
		parcel.writeString(descHeaderImage)
		// A leading 0/1 flag marks whether the list is present
		if (emiPrices == null) parcel.writeInt(0) else {
			parcel.writeInt(1)
			// The count tells the reader how many items to rebuild. For two items the stream holds
			// 1, then 2, then both items. An empty list gives 1 and 0, and it reads back as an
			// empty list, not null.
			parcel.writeInt(emiPrices.size)
			emiPrices.forEach { it.writeToParcel(parcel, flags) }
		}
		parcel.writeInt(paidEmis)
		parcel.writeString(id)
		parcel.writeString(validity)
		parcel.writeString(lText)
		parcel.writeString(colorCode)
		parcel.writeString(startDate)
		parcel.writeString(courseSp)
	}

	companion object {
		/**
		 * JvmField exposes CREATOR as a static field, which is where Android looks up the creator
		 * when it unparcels this class.
		 */
		@JvmField
		val CREATOR: Parcelable.Creator<Basic> = Creator()
	}

	class Creator : Parcelable.Creator<Basic> {

		override fun createFromParcel(source: Parcel): Basic {
			val endDate = source.readString()
			val isEmiAvailable = source.readString()
			val rText = source.readString()
			val validityType = source.readString()
			val blockReason = source.readString()
			val imageIcon = source.readString()
			val description = source.readString()
			val courseAttribute = source.readString()
			val mrp = source.readString()
			val title = source.readString()
			val txId = source.readString()
			val isCoupon = source.readString()
			val descHeaderImage = source.readString()
			// A 0 flag means no size or items follow, so the next int read is paidEmis.
			val emiPrices = if (source.readInt() == 0) {
				null
			} else {
				val size = source.readInt()
				// Items are read one after another from the same Parcel position, so each
				// EmiPricesItem read must consume exactly what its writeToParcel wrote.
				ArrayList<EmiPricesItem>(size).apply {
					repeat(size) { add(EmiPricesItem.CREATOR.createFromParcel(source)) }
				}
			}
			val paidEmis = source.readInt()
			val id = source.readString()
			val validity = source.readString()
			val lText = source.readString()
			val colorCode = source.readString()
			val startDate = source.readString()
			val courseSp = source.readString()
			// Each !! assumes the matching write stored a non-null string. A null read here throws
			// NullPointerException.
			return Basic(
				endDate!!,
				isEmiAvailable!!,
				rText!!,
				validityType!!,
				blockReason!!,
				imageIcon!!,
				description!!,
				courseAttribute!!,
				mrp!!,
				title!!,
				txId!!,
				isCoupon!!,
				descHeaderImage!!,
				emiPrices,
				paidEmis,
				id!!,
				validity!!,
				lText!!,
				colorCode!!,
				startDate!!,
				courseSp!!)
		}

		override fun newArray(size: Int): Array<Basic?> = arrayOfNulls(size)
	}
}
