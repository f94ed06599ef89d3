// Stand-in for the PayU checkout UI's colour resource ids (PayU internals, not served).
package com.payu.ui;

import com.raltarel.app.R;

public final class Colors {
    public static final int one_payu_colorPrimary = R.color.one_payu_colorPrimary;

    private Colors() {
    }
}
