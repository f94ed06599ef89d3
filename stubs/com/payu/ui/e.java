// Stand-in for the PayU checkout UI's R.id table (not served): the view ids its callers compare.
package com.payu.ui;

public final class e {
    public static final int etExpiry = 0x7f0a0101;
    public static final int et_add_card = 0x7f0a0102;
}
