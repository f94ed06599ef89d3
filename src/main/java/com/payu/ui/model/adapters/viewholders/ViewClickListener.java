/*
 * Click listener that, like PaymentClickListener, decides the target's type from actionType and
 * runs one action. The actions are adding a new card, a tooltip click, signalling that the bank
 * sheet should close, proceeding with payment, choosing net banking, or entering video fullscreen.
 * Each action reads the target's public fields directly, so target must be the type its actionType
 * expects.
 */
package com.payu.ui.model.adapters.viewholders;

import android.view.View;

import com.payu.ui.model.listeners.OnNetBankingAdapterListener;
import com.payu.ui.model.widgets.ViewToolTip;
import com.payu.ui.view.customViews.PaymentOptionView2;
import com.payu.ui.view.fragments.PaymentFragment;
import com.payu.ui.view.fragments.PaymentMethodFragment;
import com.payu.ui.viewmodel.BankViewModel;
import com.payu.ui.viewmodel.SaveCardViewModel;
import com.payu.ui.viewmodel.PaymentViewModel;
import com.raltarel.app.dashboard.fragment.VideoPlayerFragment;

public final class ViewClickListener implements View.OnClickListener{

    public final int actionType;
    public final Object target;

    public ViewClickListener(Object obj, int type) {
        this.actionType = type;
        target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                AddNewCardViewHolder.onAddNewCardClick((OnNetBankingAdapterListener)target, view);
                break;
            case 1:
                ViewToolTip.Companion.TooltipView.onTooltipClick((ViewToolTip.Companion.TooltipView) target, view);
                break;
            case 2:
                BankViewModel bankViewModel = ((PaymentOptionView2)target).viewModel;
                if (bankViewModel != null) {
                    // Only posts true to closeClicked; no view is closed here.
                    bankViewModel.closeClicked.setValue(Boolean.TRUE);
                }
                break;
            case 3:
                PaymentFragment paymentFragment = (PaymentFragment) target;
                SaveCardViewModel saveCardViewModel = paymentFragment.viewModel;
                if (saveCardViewModel != null) {
                    saveCardViewModel.proceedWithPayment.setValue(Boolean.TRUE);
                }
                // The proceed flag is posted before close, and close runs even when the fragment
                // has no view model.
                paymentFragment.close();
                break;
            case 4:
                PaymentViewModel paymentViewModel = ((PaymentMethodFragment)target).viewModel;
                if (paymentViewModel!= null){
                    paymentViewModel.onPaymentTypeSelected("NET_BANKING");
                }
                break;
            default://VideoPlayerFragment
                // Hides the enter button, shows the exit button and sets both flags true before
                // calling enterFullscreen, which is the reverse of PaymentClickListener's default
                // case.
                VideoPlayerFragment fragment = (VideoPlayerFragment) target;
                fragment.binding.fullscreenButton.setVisibility(View.GONE);
                fragment.binding.exitFullscreenButton.setVisibility(View.VISIBLE);
                fragment.showFullscreenButtons =true;
                fragment.isFullscreen = true;
                fragment.enterFullscreen();
                break;
        }
    }
}
