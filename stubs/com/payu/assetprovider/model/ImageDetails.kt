// Stand-in for PayU asset provider's ImageDetails (not served): a logo request and its loaded image.
package com.payu.assetprovider.model

import com.payu.assetprovider.enums.DrawableType

class ImageDetails(
    var imageUrl: String? = null,
    var defaultDrawableId: Int? = null,
    var updatedOn: Long? = null,
    var image: Any? = null,
    var drawableType: DrawableType? = null
)
