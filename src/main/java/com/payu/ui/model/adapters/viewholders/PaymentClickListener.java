/*
 * Shared click listener whose actionType decides what the untyped target is: it casts target to
 * that type and runs one action. The actions are a bank item click, dismissing a bottom sheet,
 * confirming the selected payment option, choosing debit card, toggling the card list between some
 * and all cards, or leaving video fullscreen. The actionType and target must match, because a
 * mismatched pair fails with ClassCastException only when the view is clicked.
 */
package com.payu.ui.model.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import com.payu.ui.StringResIds;
import com.payu.ui.model.widgets.RoundedCornerBottomSheet;
import com.payu.ui.view.customViews.PaymentOptionView2;
import com.payu.ui.view.fragments.PaymentMethodFragment;
import com.payu.ui.view.fragments.ViewMoreCardsFragment;
import com.payu.ui.viewmodel.BankViewModel;
import com.payu.ui.viewmodel.CardListViewModel;
import com.payu.ui.viewmodel.PaymentViewModel;
import com.raltarel.app.dashboard.fragment.VideoPlayerFragment;

public final class PaymentClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value outside 0 to 4, including negatives, falls through
     * to the video player case.
     */
    public final int actionType;
    public final Object target;

    public PaymentClickListener(Object obj, int type) {
        this.actionType = type;
        target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                //BankItemViewHolder
                BankItemViewHolder.onBankItemClick((BankItemViewHolder)target,view);
                break;
            // BottomSheetListener uses this action for its close icon.
            case 1:
                ((RoundedCornerBottomSheet) target).dismiss();
                break;
            case 2:
                PaymentOptionView2 paymentOptionView = (PaymentOptionView2)target;
                BankViewModel bankViewModel = paymentOptionView.viewModel;
                if (bankViewModel != null) {
                    // Confirms with the option currently selected on the view; nothing happens
                    // while the view has no view model.
                    bankViewModel.onConfirmClick(paymentOptionView.selectedOption);
                }
                break;
            case 3:
                PaymentViewModel paymentViewModel = ((PaymentMethodFragment)target).viewModel;
                if(paymentViewModel != null) {
                    // Reports the debit-card payment type; ViewClickListener action 4 reports net
                    // banking the same way.
                    paymentViewModel.onPaymentTypeSelected("DEBIT_CARD");
                }
                break;
            case 4:
                //ViewMoreCardsFragment
                ViewMoreCardsFragment viewMoreCardsFragment = (ViewMoreCardsFragment) target;
                if (viewMoreCardsFragment.getActivity() != null && !viewMoreCardsFragment.getActivity().isFinishing()) {
                    TextView textView = viewMoreCardsFragment.viewMoreTextView;
                    String label = String.valueOf(textView == null ? null : textView.getText());
                    if (label.equals(viewMoreCardsFragment.getActivity().getApplicationContext().getString(StringResIds.payu_view_more_cards))) {
                    }
                }
                //CardListViewModel
                CardListViewModel cardListViewModel = viewMoreCardsFragment.viewModel;
                // The label text is the only toggle state read here; a null TextView gives the
                // string "null", which does not match the view-more text, so the click takes the
                // collapse branch.
                if (cardListViewModel != null) {
                    TextView textView = viewMoreCardsFragment.viewMoreTextView;
                    String label = String.valueOf(textView != null ? textView.getText() : null);
                    // When the label is the view-more text, the label switches to
                    // view-less and all cards are made visible.
                    if (label.equals(cardListViewModel.context.getString(StringResIds.payu_view_more_cards))) {
                        cardListViewModel.viewMoreLabel.setValue(cardListViewModel.context.getString(StringResIds.payu_view_less_cards));
                        cardListViewModel.showAllCards.setValue(Boolean.TRUE);
                        cardListViewModel.visibleCards.setValue(cardListViewModel.allCards);
                        return;
                    }
                    // Collapse branch: clears the show-all flag and restores the view-more label.
                    cardListViewModel.showAllCards.setValue(Boolean.FALSE);
                    cardListViewModel.viewMoreLabel.setValue(cardListViewModel.context.getString(StringResIds.payu_view_more_cards));
                    return;
                }
                return;
            default:
                // Reverses ViewClickListener's default case: it shows the enter button, hides the
                // exit button, clears both flags, and only then calls exitFullscreen.
                VideoPlayerFragment videoPlayerFragment = (VideoPlayerFragment) target;
                videoPlayerFragment.binding.fullscreenButton.setVisibility(View.VISIBLE);
                videoPlayerFragment.binding.exitFullscreenButton.setVisibility(View.GONE);
                videoPlayerFragment.showFullscreenButtons =false;
                videoPlayerFragment.isFullscreen = false;
                videoPlayerFragment.exitFullscreen();
                break;
        }
    }
}
