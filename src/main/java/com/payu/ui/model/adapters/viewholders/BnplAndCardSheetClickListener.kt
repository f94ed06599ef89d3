/*
 * One click listener class serves two screens, chosen by kind. With 0 it forwards the click to
 * QuickPayBNPLViewHolder.onOptionClick. Any other value closes a card bottom sheet and, when
 * online, records the save-card choice and passes the click on to the card input field's pay
 * listener. Offline, a no-internet snackbar is shown through the field's fragment instead. target
 * and item are untyped, so each kind relies on its caller passing the matching pair.
 */
package com.payu.ui.model.adapters.viewholders

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.payu.base.models.PaymentOption
import com.payu.ui.Drawables
import com.payu.ui.StringResIds
import com.payu.ui.model.utils.ViewUtils
import com.payu.ui.model.widgets.RoundedCornerBottomSheet
import com.payu.ui.view.customViews.CardDetailsView

class BnplAndCardSheetClickListener(
    @JvmField
    val kind: Int,
    @JvmField
    val target: Any?,
    @JvmField
    val item: Any?
) : View.OnClickListener {
    override fun onClick(v: View) {
        // kind picks the cast pair. 0 hands off to QuickPayBNPLViewHolder; any other value expects a
        // bottom sheet in target and a card input field in item, and a null target fails the cast.
        when (kind) {
            0 -> QuickPayBNPLViewHolder.onOptionClick(target as PaymentOption?, item as QuickPayBNPLViewHolder?, v)
            else -> {
                val bottomSheet: BottomSheetDialogFragment = target as RoundedCornerBottomSheet
                val inputField = item as CardDetailsView.CardInputField
                // The sheet closes before the connectivity check, so it is gone whether or not the
                // payment goes ahead.
                bottomSheet.dismissAllowingStateLoss()
                // view!! throws when the input field has no view at the moment of the click.
                if (ViewUtils.isInternetAvailable(inputField.view!!.context)) {
                    // Set before payClickListener receives the click, so the flag holds the checkbox state at
                    // that moment; a missing checkbox gives false.
                    inputField.paymentOption?.setShouldSaveCard(inputField.saveCardCheckBox?.isChecked == true)
                    inputField.payClickListener?.onClick(v)
                } else {
                    // Both fragment lookups use screenTag; when no fragment is found, showSnackBar
                    // receives null for the message and for the activity.
                    val noNetwrok: String? =
                        inputField.detailsView.findFragment(inputField.screenTag)?.context?.resources?.getString(StringResIds.payu_no_internet_connection)
                    ViewUtils.showSnackBar(
                        noNetwrok,
                        Drawables.payu_no_internet,
                        inputField.detailsView.findFragment(inputField.screenTag)?.activity
                    )
                }

            }
        }

    }
}
