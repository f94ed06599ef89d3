// Stand-in for PayU asset provider's ImageCache (not served): fetched images by URL, in memory.
package com.payu.assetprovider.imagecache

import android.util.LruCache

object ImageCache {
    @JvmField
    val cache = LruCache<String, Any>(50)
}
