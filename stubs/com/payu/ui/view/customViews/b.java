// Stand-in for the PayU checkout UI's card-details view (not served): only the fields its callers read.
package com.payu.ui.view.customViews;

import com.payu.ui.model.listeners.BottomSheetValidateApiListener;

public final class b {
    /** The card input field: the listener that validates it and the option it holds. */
    public static class a_2 {
        public BottomSheetValidateApiListener L;
        public Object M;
    }
}
