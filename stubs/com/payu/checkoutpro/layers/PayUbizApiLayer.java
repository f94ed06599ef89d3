// Stand-in for PayU CheckoutPro's PayUbizApiLayer (not served): its image fetch, handed on to the asset provider.
package com.payu.checkoutpro.layers;

import android.content.Context;

import com.payu.assetprovider.AssetManager;
import com.payu.base.listeners.OnFetchImageListener;
import com.payu.base.models.ImageParam;

public class PayUbizApiLayer {
    public final Context context;

    public PayUbizApiLayer(Context context) {
        this.context = context;
    }

    /** Fetches the image through AssetManager's cache; a cached image is reused. */
    public static void fetchImage(ImageParam param, PayUbizApiLayer layer, OnFetchImageListener listener) {
        AssetManager.Companion.getInstance(layer.context).getBitmapFromURL(param.url, 0L, param.defaultDrawable,
                (key, details) -> listener.onImageGenerated(details));
    }
}
