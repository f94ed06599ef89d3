package com.payu.ui.model.adapters.viewholders

import android.os.Parcelable
import android.view.View
import com.payu.base.models.PaymentMode
import com.payu.base.models.SavedCardOption
import com.payu.base.models.SodexoCardOption
import com.payu.ui.c
import com.payu.ui.g
import com.payu.ui.model.managers.NetworkManager
import com.payu.ui.model.utils.AnalyticsUtils
import com.payu.ui.model.utils.ViewUtils
import com.payu.ui.view.activities.CheckoutActivity

/**
 * Click listener for quick-pay net banking, saved card and Sodexo card payments
 *
 */

class e(
        @JvmField
        val b: Any?,
        @JvmField
        val c_3: Parcelable?,
        @JvmField
        val a: Int)
    : View.OnClickListener {

    /**
     * on view clicked
     */
    override fun onClick(v: View) {

        // a picks the branch. 0 is net banking via QuickPayNBViewHolder, 1 expects a
        // SavedCardOption, and any other value a SodexoCardOption; both card branches need a
        // CheckoutActivity in b.
        when (a) {
            0 -> QuickPayNBViewHolder.a(b as QuickPayNBViewHolder?, c_3 as PaymentMode?, v)
            1 -> {
                (b as CheckoutActivity).let {
                    val savedCardOption: SavedCardOption = c_3 as SavedCardOption
                    if (ViewUtils.isInternetAvailable(it.applicationContext)) {
                        // The CVV is copied onto the option before the analytics event and x, so
                        // both receive it.
                        savedCardOption.setCvv(it.k_3?.text.toString())
                        ViewUtils.hideSoftKeyboardFromToken(it, v)
                        AnalyticsUtils.logMakePaymentEvent(
                            it.applicationContext,
                            savedCardOption,
                            null,
                            "Save Card"
                        )
                        it.b?.x(savedCardOption)
                    } else {
                        // Offline, nothing is passed to x; the receiver is registered with the
                        // application context rather than the activity.
                        it.y()
                        NetworkManager.registerReceiver(it.applicationContext)
                        ViewUtils.showSnackBar(
                            it.applicationContext.getString(g.payu_no_internet_connection),
                            c.payu_no_internet, it
                        )
                    }
                }
                return
            }
            else -> {
                (b as CheckoutActivity).let {
                    val savedCardOption: SodexoCardOption = c_3 as SodexoCardOption
                    if (ViewUtils.isInternetAvailable(it.applicationContext)) {
                        // Unlike the saved card branch, no CVV is read and the keyboard is not
                        // hidden.
                        AnalyticsUtils.logMakePaymentEvent(
                            it.applicationContext,
                            savedCardOption
                        )
                        it.b?.x(savedCardOption)
                    } else {
                        it.y()
                        NetworkManager.registerReceiver(it.applicationContext)
                        ViewUtils.showSnackBar(
                            it.applicationContext.getString(g.payu_no_internet_connection),
                            c.payu_no_internet,
                            it
                        )
                    }
                }
                return
            }
        }

    }
}
