// Stand-in for the PayU checkout UI's string resource ids (PayU internals, not served): the ids of its labels in this app's resources.
package com.payu.ui;

import com.raltarel.app.R;

public final class StringResIds {
    public static final int payu_view_more_cards = R.string.payu_view_more_cards;
    public static final int payu_view_less_cards = R.string.payu_view_less_cards;
    public static final int payu_no_internet_connection = R.string.payu_no_internet_connection;

    private StringResIds() {
    }
}
