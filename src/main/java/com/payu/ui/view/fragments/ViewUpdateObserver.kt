/*
 * Applies PaymentFragment LiveData updates through one Observer class whose constructor type code
 * picks the view or field that changes. Each instance is bound to one code, so a value whose type
 * does not match that branch's cast throws ClassCastException. Safe calls let an update land while
 * a view or viewModel is null.
 */
package com.payu.ui.view.fragments

import android.view.View
import androidx.lifecycle.Observer
import com.payu.ui.Colors
import com.payu.ui.Drawables
import com.payu.ui.SdkUiInitializer
import com.payu.ui.model.utils.ViewUtils

/**
 * Observer shared by several LiveData sources of [PaymentFragment]; [type] selects which
 * update is applied to the fragment.
 */
class ViewUpdateObserver(@JvmField val fragment: PaymentFragment, @JvmField val type: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val isHighlighted = value as Boolean
                // The configured primary color is null when apiLayer or its config is null, and it
                // is passed together with the SDK primary color resource; highlighting also hides
                // the error view.
                if (isHighlighted) {
                    val apiLayer = SdkUiInitializer.apiLayer
                    val primaryColor = apiLayer?.config?.primaryColor
                    ViewUtils.updateStrokeColor(
                        fragment.requireContext(),
                        fragment.inputLayout,
                        primaryColor,
                        Colors.one_payu_colorPrimary
                    )
                    fragment.errorView?.visibility = View.GONE
                } else {
                    // Unhighlighting uses the two-argument overload and leaves the error view's
                    // visibility unchanged.
                    ViewUtils.updateStrokeColor(fragment.requireContext(), fragment.inputLayout)
                }
            }
            1 -> {
                val text = value as String?
                fragment.statusTextView?.text = text
            }
            2 -> {
                val isActive = value as Boolean
                if (isActive) {
                    // Only true changes the background and calls update; false leaves the current
                    // background in place.
                    fragment.editTextContainer?.setBackgroundResource(Drawables.payu_rounded_corner_image_for_edittext)
                    fragment.viewModel?.update()
                }
            }
            3 -> {
                val isVisible = value as Boolean
                if (isVisible) {
                    fragment.optionalGroup?.visibility = View.VISIBLE
                } else {
                    fragment.optionalGroup?.visibility = View.GONE
                }
                // The switch is unchecked on every emission, whether the group is shown or hidden.
                fragment.optionSwitch?.isChecked = false
            }
            4 -> {
                fragment.isOptionEnabled = value as Boolean
            }
            else -> {
                val isActive = value as Boolean
                if (isActive) {
                    fragment.viewModel?.update()
                }
            }
        }
    }
}
