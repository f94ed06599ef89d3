// Stand-in for PayU common UI's resource table (not served): its bottom-sheet theme, defined in the app's res.
package com.payu.commonui;

public final class R {
    public static final class style {
        public static final int PayU_BottomSheetDialogTheme = com.raltarel.app.R.style.PayU_BottomSheetDialogTheme;
    }
}
