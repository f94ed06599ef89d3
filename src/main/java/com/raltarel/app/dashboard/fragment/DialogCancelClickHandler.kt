/*
 * Cancels the given dialog whenever it is invoked with a clicked view.
 */
package com.raltarel.app.dashboard.fragment

import android.app.Dialog
import android.view.View

class DialogCancelClickHandler(private val dialog: Dialog) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.cancel()
    }
}
