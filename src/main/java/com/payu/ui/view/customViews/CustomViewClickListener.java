/*
 * Click listener that dispatches on actionType to one of four actions on an untyped target. The
 * actions are the input field's action button, cancelling the bank option, saving the card and
 * proceeding with payment, or a view handler's delegate. Target must be the type that its action
 * casts to.
 */
package com.payu.ui.view.customViews;

import android.view.View;

import com.payu.base.models.PaymentOption;
import com.payu.ui.view.fragments.handlers.ViewHandler;
import com.payu.ui.view.fragments.PaymentFragment;
import com.payu.ui.viewmodel.BankViewModel;
import com.payu.ui.viewmodel.PaymentDetailsViewModel;

public final class CustomViewClickListener implements View.OnClickListener {

    public final int actionType;
    public final Object target;

    public CustomViewClickListener(Object obj, int type) {
        this.actionType = type;
        target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                ((PaymentOptionView.InputField)target).onActionClick();
                break;
            case 1:
                PaymentOptionView2 paymentOptionView2 = (PaymentOptionView2)target;
                BankViewModel bankViewModel = paymentOptionView2.viewModel;
                if (bankViewModel != null) {
                    bankViewModel.onCancelClick(paymentOptionView2.selectedOption);
                }
                break;
            case 2:
                PaymentFragment paymentFragment = (PaymentFragment)target;
                PaymentDetailsViewModel paymentDetailsViewModel = paymentFragment.viewModel;
                if (paymentDetailsViewModel != null) {
                    // The save-card choice is written to cardOption, and to paymentOption when
                    // present, before proceedWithPayment fires, so the choice is already set when
                    // that flag changes.
                    paymentDetailsViewModel.cardOption.setShouldSaveCard(true);
                    PaymentOption paymentOption = paymentDetailsViewModel.paymentOption;
                    if (paymentOption != null) {
                        paymentOption.setShouldSaveCard(true);
                    }
                    paymentDetailsViewModel.proceedWithPayment.setValue(Boolean.TRUE);
                }
                // Closes the fragment even when it has no view model.
                paymentFragment.close();
                break;
            // Any actionType other than 0 to 2 is treated as a ViewHandler.
            default:
                ((ViewHandler)target).delegate.handleClick();
                break;
        }
    }
}
