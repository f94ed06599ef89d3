// Stand-in for PayU base's OnFetchImageListener (not served): receives a fetched image.
package com.payu.base.listeners;

import com.payu.assetprovider.model.ImageDetails;

public interface OnFetchImageListener {
    void onImageGenerated(ImageDetails result);
}
