// Stand-in for PayU asset provider's DrawableType (not served).
package com.payu.assetprovider.enums;

public enum DrawableType { Bitmap, PictureDrawable }
