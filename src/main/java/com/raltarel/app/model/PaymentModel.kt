/*
 * Holds one payment transaction record that Gson fills from JSON keys named by SerializedName, and
 * lets it pass between Android components as a Parcelable. writeToParcel writes the 24 properties
 * in constructor order, and the nested Creator reads them back by position in that same order.
 * Adding, removing or reordering a property therefore means changing the constructor,
 * writeToParcel and createFromParcel together. CREATOR exposes that Creator as the static field
 * Android looks up.
 */
package com.raltarel.app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so any JSON field may be absent; amounts and fees stay as String
 * values and are not parsed into numbers.
 */
data class PaymentModel(
        @SerializedName("firstname")
        val firstname: String = "",
        @SerializedName("discount")
        val discount: String = "",
        @SerializedName("ibibo_code")
        val ibiboCode: String = "",
        @SerializedName("bank_ref_no")
        val bankRefNo: String = "",
        @SerializedName("addedon")
        val addedon: String = "",
        @SerializedName("mode")
        val mode: String = "",
        @SerializedName("Error_Message")
        val errorMessage: String = "",
        @SerializedName("id")
        val id: Long = 0,
        @SerializedName("payment_source")
        val paymentSource: String = "",
        @SerializedName("key")
        val key: String = "",
        @SerializedName("email")
        val email: String = "",
        @SerializedName("txnid")
        val txnid: String = "",
        @SerializedName("amount")
        val amount: String = "",
        @SerializedName("unmappedstatus")
        val unmappedstatus: String = "",
        @SerializedName("udf5")
        val udf: String = "",
        @SerializedName("transaction_fee")
        val transactionFee: String = "",
        @SerializedName("is_seamless")
        val isSeamless: Int = 0,
        @SerializedName("phone")
        val phone: String = "",
        @SerializedName("furl")
        val furl: String = "",
        @SerializedName("error_code")
        val errorCode: String = "",
        @SerializedName("productinfo")
        val productinfo: String = "",
        @SerializedName("hash")
        val hash: String = "",
        @SerializedName("PG_TYPE")
        val pgType: String = "",
        @SerializedName("status")
        val status: String = ""
) : Parcelable {
    // The write sequence is the parcel layout: 22 strings, with a Long in slot 8 (id) and an Int
    // in slot 17 (isSeamless). The flag argument is not used.
    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeString(firstname)
        parcel.writeString(discount)
        parcel.writeString(ibiboCode)
        parcel.writeString(bankRefNo)
        parcel.writeString(addedon)
        parcel.writeString(mode)
        parcel.writeString(errorMessage)
        // Because id uses writeLong, the reader must call readLong in exactly this slot, or every
        // later field shifts.
        parcel.writeLong(id)
        parcel.writeString(paymentSource)
        parcel.writeString(key)
        parcel.writeString(email)
        parcel.writeString(txnid)
        parcel.writeString(amount)
        parcel.writeString(unmappedstatus)
        parcel.writeString(udf)
        parcel.writeString(transactionFee)
        // isSeamless is written as an Int, so readInt has to be the seventeenth argument in
        // createFromParcel.
        parcel.writeInt(isSeamless)
        parcel.writeString(phone)
        parcel.writeString(furl)
        parcel.writeString(errorCode)
        parcel.writeString(productinfo)
        parcel.writeString(hash)
        parcel.writeString(pgType)
        parcel.writeString(status)
    }

    // Returns 0 because no field is a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PaymentModel> {
        /**
         * Arguments are positional, so each read lands in the constructor parameter at the same
         * slot; for example, the eighth read, readLong, becomes id.
         */
        override fun createFromParcel(parcel: Parcel): PaymentModel {
            // Fields are read in the same order writeToParcel writes them
            return PaymentModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        /**
         * Returns an array of nulls of the requested size.
         */
        override fun newArray(size: Int): Array<PaymentModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a plain static field on PaymentModel, where Android's Parcelable
         * lookup expects it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentModel> = Creator()
    }
}
