/*
 * Shared click handler chosen by kind. With 0 it forwards a payment option and its view holder to
 * QuickPayNBViewHolder.onOptionClick. Any other value treats the click as a pick in
 * ProfileFragment's state list: it closes the adapter's dialog and reports the chosen StateModel
 * to the adapter's listener.
 */
package com.payu.ui.model.adapters.viewholders

import android.view.View
import com.payu.base.models.PaymentOption
import com.raltarel.app.dashboard.fragment.ProfileFragment
import com.raltarel.app.model.StateModel

/**
 * Click listener for quick-pay net banking options and profile state selection
 *
 */
class NbOptionAndStateClickListener(@JvmField
        val kind: Int, @JvmField
        val target: Any?, @JvmField
        val item: Any?)
    : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                QuickPayNBViewHolder.onOptionClick(target as PaymentOption?, item as QuickPayNBViewHolder?, v)
            }
            else -> {
                // A null or mismatched target or item makes these casts throw before the dialog is
                // touched.
                val adp = target as ProfileFragment.StateListAdapter
                val model = item as StateModel

                // The dialog closes on every selection, even when the search type triggers no
                // callback.
                val dialog = adp.dialog
                if (dialog != null) {
                    dialog.dismiss()
                }

                val searchType = adp.searchType
                // Only search types "1" and "2" reach the listener; any other value, null
                // included, just closes the dialog.
                if (searchType == "1" ||
                    searchType == "2"){
                    // The listener receives the same searchType string together with the picked
                    // model.
                    adp.listener.onStateSelected(searchType, model)
                }
            }
        }
    }

}
