// The PayU checkout UI's view id table under its R8 name (PayU internals, not served): the ViewIds table's ids.
// A class, not a Kotlin typealias, as Java callers import it.
package com.payu.ui;

public final class e {
    public static final int etExpiry = ViewIds.etExpiry;
    public static final int et_add_card = ViewIds.et_add_card;

    private e() {
    }
}
