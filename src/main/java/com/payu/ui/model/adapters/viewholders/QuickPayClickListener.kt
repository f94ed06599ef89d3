/*
 * Starts a quick-pay payment from a click, with the branch picked by kind. Net banking (0) is
 * delegated to QuickPayNBViewHolder.onModeClick. The two card kinds first check connectivity
 * through the CheckoutActivity in target, then log an analytics event and hand the option to the
 * activity's paymentViewModel.makePayment. Without a connection, both card kinds call
 * onPayOffline, register NetworkManager's receiver with the application context and show a
 * no-internet snackbar.
 */
package com.payu.ui.model.adapters.viewholders

import android.os.Parcelable
import android.view.View
import com.payu.base.models.PaymentMode
import com.payu.base.models.SavedCardOption
import com.payu.base.models.SodexoCardOption
import com.payu.ui.Drawables
import com.payu.ui.StringResIds
import com.payu.ui.model.managers.NetworkManager
import com.payu.ui.model.utils.AnalyticsUtils
import com.payu.ui.model.utils.ViewUtils
import com.payu.ui.view.activities.CheckoutActivity

/**
 * Click listener for quick-pay net banking, saved card and Sodexo card payments
 *
 */

class QuickPayClickListener(
        @JvmField
        val target: Any?,
        @JvmField
        val option: Parcelable?,
        @JvmField
        val kind: Int)
    : View.OnClickListener {

    /**
     * on view clicked
     */
    override fun onClick(v: View) {

        // kind picks the branch. 0 is net banking via QuickPayNBViewHolder, 1 expects a
        // SavedCardOption, and any other value a SodexoCardOption; both card branches need a
        // CheckoutActivity in target.
        when (kind) {
            // Here target is cast to QuickPayNBViewHolder and option to PaymentMode, not to the
            // card types used below.
            0 -> QuickPayNBViewHolder.onModeClick(target as QuickPayNBViewHolder?, option as PaymentMode?, v)
            1 -> {
                (target as CheckoutActivity).let {
                    // A Parcelable of any other type throws ClassCastException here, before
                    // connectivity is checked.
                    val savedCardOption: SavedCardOption = option as SavedCardOption
                    // Connectivity is checked before the option is modified, so an offline click
                    // leaves the saved card's CVV unchanged.
                    if (ViewUtils.isInternetAvailable(it.applicationContext)) {
                        // The CVV is copied onto the option before the analytics event and makePayment, so
                        // both receive it.
                        savedCardOption.setCvv(it.cvvField?.text.toString())
                        ViewUtils.hideSoftKeyboardFromToken(it, v)
                        AnalyticsUtils.logMakePaymentEvent(
                            it.applicationContext,
                            savedCardOption,
                            null,
                            "Save Card"
                        )
                        // When paymentViewModel is null, the click ends after the analytics event
                        // and no payment is made.
                        it.paymentViewModel?.makePayment(savedCardOption)
                    } else {
                        // Offline, nothing is passed to makePayment; the receiver is registered with the
                        // application context rather than the activity.
                        it.onPayOffline()
                        NetworkManager.registerReceiver(it.applicationContext)
                        ViewUtils.showSnackBar(
                            it.applicationContext.getString(StringResIds.payu_no_internet_connection),
                            Drawables.payu_no_internet, it
                        )
                    }
                }
                return
            }
            else -> {
                (target as CheckoutActivity).let {
                    // The variable is named savedCardOption but is typed SodexoCardOption; a
                    // different Parcelable throws ClassCastException.
                    val savedCardOption: SodexoCardOption = option as SodexoCardOption
                    if (ViewUtils.isInternetAvailable(it.applicationContext)) {
                        // Unlike the saved card branch, no CVV is read and the keyboard is not
                        // hidden.
                        AnalyticsUtils.logMakePaymentEvent(
                            it.applicationContext,
                            savedCardOption
                        )
                        // As in the saved card branch, a null paymentViewModel skips the payment
                        // after the event is logged.
                        it.paymentViewModel?.makePayment(savedCardOption)
                    } else {
                        it.onPayOffline()
                        NetworkManager.registerReceiver(it.applicationContext)
                        ViewUtils.showSnackBar(
                            it.applicationContext.getString(StringResIds.payu_no_internet_connection),
                            Drawables.payu_no_internet,
                            it
                        )
                    }
                }
                return
            }
        }

    }
}
