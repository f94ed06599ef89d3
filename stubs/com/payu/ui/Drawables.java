// Stand-in for the PayU checkout UI's drawable resource ids (PayU internals, not served).
package com.payu.ui;

import com.raltarel.app.R;

public final class Drawables {
    public static final int payu_rounded_corner_image_for_edittext = R.drawable.payu_rounded_corner_image_for_edittext;
    public static final int payu_no_internet = R.drawable.payu_no_internet;

    private Drawables() {
    }
}
