/*
 * Routes LiveData values into EmiOptionsFragment through one Observer class whose constructor type
 * code picks the branch. Code 0 stores the selected EMI option, code 1 reacts to an Event, and any
 * other code rebuilds the fragment's option list.
 */
package com.payu.ui.view.fragments

import androidx.lifecycle.Observer
import com.payu.base.models.EMIOption
import com.payu.ui.viewmodel.Event

/**
 * Observer shared by several LiveData sources of [EmiOptionsFragment]; [type] selects which
 * update is applied to the fragment.
 */
class PaymentOptionObserver(@JvmField val fragment: EmiOptionsFragment, @JvmField val type: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                fragment.selectedEmiOption = value as EMIOption?
            }
            1 -> {
                val event = value as Event<*>
                // Comparing with true means a null or false content skips both calls below.
                if (event.getContentIfNotHandled() == true) {
                    com.bumptech.glide.provider.b(fragment.requireContext()).a()
                    fragment.emiViewModel?.updateState(true)
                }
            }
            else -> {
                val options = value as ArrayList<*>?
                fragment.emiOptionsList = ArrayList()
                if (options != null) {
                    // Store independent copies so later edits do not touch the source options
                    for (option in options) {
                        fragment.emiOptionsList?.add((option as EMIOption).clone() as EMIOption)
                    }
                }
            }
        }
    }
}
