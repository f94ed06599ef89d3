package com.raltarel.app.model

/**
 * An uploaded file: file is its accessible URL, empty when the upload failed.
 */
data class MediaFile(
    var file: String = ""
)
