// Stand-in for the PayU Google Pay SDK's string resource ids (PayU internals, not served): the ids of its strings in this app's resources.
package com.payu.gpay;

import com.raltarel.app.R;

public final class GpayStrings {
    public static final int payu_network_result = R.string.payu_network_result;

    private GpayStrings() {
    }
}
