// Stand-in for PayU asset provider's CompletionManager (not served): callbacks waiting on each URL.
package com.payu.assetprovider.completionmanager

import com.payu.assetprovider.BitmapCallback

object CompletionManager {
    @JvmField
    val pending = HashMap<String?, ArrayList<BitmapCallback>>()
}
