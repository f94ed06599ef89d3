// Stand-in for PayU base's ImageParam (not served): an image to fetch and the drawable used when none comes.
package com.payu.base.models;

public class ImageParam {
    public final String url;
    public final int defaultDrawable;

    public ImageParam(String url, int defaultDrawable) {
        this.url = url;
        this.defaultDrawable = defaultDrawable;
    }
}
