/*
 * Downloads an image from a URL and wraps it in ImageDetails. When the URL path ends in the
 * lowercased SVG type name, the body is decoded as an SVG PictureDrawable; any other path is
 * decoded as a Bitmap. A decoding or connection failure, an empty argument list or an invalid URL
 * yields an ImageDetails with both fields null.
 */
package com.payu.assetprovider.task

import android.graphics.BitmapFactory
import android.graphics.drawable.PictureDrawable
import android.webkit.URLUtil
import com.payu.assetprovider.enums.DrawableType
import com.payu.assetprovider.enums.ImageType
import com.payu.assetprovider.model.ImageDetails
import com.payu.assetprovider.svgHandler.SvgDecoder
import com.payu.assetprovider.task.base.BaseAsyncTask
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

class ImageFetchTask : BaseAsyncTask<String, Void, ImageDetails>() {

    companion object {
        @JvmStatic
        @Throws(MalformedURLException::class)
        fun fetchImage(vararg url: String): ImageDetails {
            // Only the first vararg element is read, and an empty array or an invalid URL falls
            // through to the empty result at the end.
            if (url.isNotEmpty() && URLUtil.isValidUrl(url[0])) {
                // The URL is built outside the try, so a MalformedURLException reaches the caller
                // as declared instead of becoming an empty result.
                val link = URL(url[0])
                var urlConnection: HttpURLConnection? = null
                try {
                    urlConnection = link.openConnection() as HttpURLConnection
                    urlConnection.connect()
                    // The match is made on the path alone, so a query string after the file name
                    // doesn't stop an SVG link from taking this branch.
                    return if (link.path.endsWith(ImageType.SVG.name.lowercase())) {
                        val imageDrawable = PictureDrawable(SvgDecoder.parse(urlConnection.inputStream).toPicture())
                        ImageDetails(drawableType = DrawableType.PictureDrawable, image = imageDrawable)
                    } else {
                        // BitmapFactory.decodeStream returns null for data it can't decode, so the
                        // result can carry the Bitmap type with a null image.
                        ImageDetails(drawableType = DrawableType.Bitmap, image = BitmapFactory.decodeStream(urlConnection.inputStream))
                    }
                } catch (e: Exception) {
                    ImageFetchTask::class.simpleName
                    "Exception while Fetching Image : " + e.message
                    return ImageDetails(drawableType = null, image = null)
                } finally {
                    // This runs after either return and after the catch, so the connection is
                    // released even when decoding throws.
                    urlConnection?.let { it.disconnect() }
                }
            } else {
                ImageFetchTask::class.simpleName
            }
            return ImageDetails(drawableType = null, image = null)
        }
    }
}
