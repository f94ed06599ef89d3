// Stand-in for the PayU checkout UI's view id table (PayU internals, not served): the ids its callers look up.
package com.payu.ui;

import com.raltarel.app.R;

public final class ViewIds {
    public static final int ivBankDownClose = R.id.ivBankDownClose;
    public static final int etExpiry = R.id.etExpiry;
    public static final int et_add_card = R.id.et_add_card;

    private ViewIds() {
    }
}
