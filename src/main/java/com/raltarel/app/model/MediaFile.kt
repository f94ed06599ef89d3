/*
 * A plain mutable holder whose only field starts empty and can be set later.
 */
package com.raltarel.app.model

/**
 * An uploaded file: file holds its public URL, empty while the upload has not succeeded.
 */
class MediaFile {
    var file: String = ""
}
