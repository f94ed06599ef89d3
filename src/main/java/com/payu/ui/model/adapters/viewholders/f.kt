package com.payu.ui.model.adapters.viewholders

import android.view.View
import com.payu.base.models.PaymentOption
import com.raltarel.app.dashboard.fragment.ProfileFragment
import com.raltarel.app.model.StateModel

/**
 * Click listener for quick-pay net banking options and profile state selection
 *
 */
class f(@JvmField
        val a: Int, @JvmField
        val b: Any?, @JvmField
        val c: Any?)
    : View.OnClickListener {
    override fun onClick(v: View) {
        when (a) {
            0 -> {
                QuickPayNBViewHolder.c(b as PaymentOption?, c as QuickPayNBViewHolder?, v)
            }
            else -> {
                val adp = b as ProfileFragment.StateListAdapter
                val model = c as StateModel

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
                    adp.listener.onStateSelected(searchType, model)
                }
            }
        }
    }

}
