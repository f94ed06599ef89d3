// Stand-in for PayU asset provider's payment-key helper and callback (not served).
package com.payu.assetprovider

import com.payu.assetprovider.model.ImageDetails

/** The key AssetManager is asked for: the payment type's code, e.g. "AXIB". */
fun paymentTypeKey(type: PaymentTypes): String = type.name

interface BitmapCallback {
    fun onBitmapReceived(key: String?, details: ImageDetails?)
}
