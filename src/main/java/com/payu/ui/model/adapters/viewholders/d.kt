package com.payu.ui.model.adapters.viewholders

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.payu.base.models.PaymentOption
import com.payu.ui.c
import com.payu.ui.g
import com.payu.ui.model.utils.ViewUtils
import com.payu.ui.model.widgets.RoundedCornerBottomSheet

class d(
    @JvmField
    val a: Int,
    @JvmField
    val b: Any?,
    @JvmField
    val c_3: Any?
) : View.OnClickListener {
    override fun onClick(v: View) {
        // a picks the cast pair. 0 hands off to QuickPayBNPLViewHolder; any other value expects a
        // bottom sheet in b and a card details view in c_3, and a null b fails the cast.
        when (a) {
            0 -> QuickPayBNPLViewHolder.a(b as PaymentOption?, c_3 as QuickPayBNPLViewHolder?, v)
            else -> {
                val bottomSheet: BottomSheetDialogFragment = b as RoundedCornerBottomSheet
                val cardDetailsView = c_3 as com.payu.ui.view.customViews.b.a_2
                // The sheet closes before the connectivity check, so it is gone whether or not the
                // payment goes ahead.
                bottomSheet.dismissAllowingStateLoss()
                if (ViewUtils.isInternetAvailable(cardDetailsView.t!!.context)) {
                    // Set before E receives the click, so the flag holds the checkbox state at
                    // that moment; a missing checkbox gives false.
                    cardDetailsView.M?.setShouldSaveCard(cardDetailsView.v?.isChecked == true)
                    cardDetailsView.E?.onClick(v)
                } else {
                    val noNetwrok: String? =
                        cardDetailsView.a.D(cardDetailsView.b_3)?.context?.resources?.getString(g.payu_no_internet_connection)
                    ViewUtils.showSnackBar(
                        noNetwrok,
                        c.payu_no_internet,
                        cardDetailsView.a.D(cardDetailsView.b_3)?.activity
                    )
                }

            }
        }

    }
}
