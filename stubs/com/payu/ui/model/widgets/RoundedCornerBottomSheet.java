// Stand-in for the PayU checkout UI's RoundedCornerBottomSheet (PayU internals, not served): a bottom sheet dialog.
package com.payu.ui.model.widgets;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class RoundedCornerBottomSheet extends BottomSheetDialogFragment {
    public interface OnBottomSheetListener {
        void getInflatedView(android.view.View view, RoundedCornerBottomSheet sheet);
        void bottomSheetAttach();
        void handleBottomSheetClose();
        void bottomSheetDetach();
    }
}
