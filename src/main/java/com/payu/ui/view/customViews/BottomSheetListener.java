/*
 * Bottom-sheet callbacks whose only work is to wire the inflated sheet's close icon to
 * PaymentClickListener action 1, which dismisses the sheet. The attach, close and detach hooks do
 * nothing.
 */
package com.payu.ui.view.customViews;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.payu.ui.ViewIds;
import com.payu.ui.model.adapters.viewholders.PaymentClickListener;
import com.payu.ui.model.widgets.RoundedCornerBottomSheet;

public final class BottomSheetListener implements RoundedCornerBottomSheet.OnBottomSheetListener {
    /**
     * Both arguments are ignored, and the listener keeps no state.
     */
    public BottomSheetListener(FragmentManager fragmentManager, String str) {
    }

    @Override
    public void getInflatedView(View view, RoundedCornerBottomSheet roundedCornerBottomSheet) {
        ((ImageView) view.findViewById(ViewIds.ivBankDownClose)).setOnClickListener(new PaymentClickListener(roundedCornerBottomSheet, 1));
    }

    @Override
    public void bottomSheetAttach() {
    }

    @Override
    public void handleBottomSheetClose() {
    }

    @Override
    public void bottomSheetDetach() {
    }

}
