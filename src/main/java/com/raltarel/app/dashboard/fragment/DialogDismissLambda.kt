/*
 * A click handler that ignores the clicked View and dismisses, then cancels, the given dialog.
 */
package com.raltarel.app.dashboard.fragment

import android.app.Dialog
import android.view.View

class DialogDismissLambda(private val dialog: Dialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
        dialog.cancel()
    }
}
