/*
 * Click handler that dismisses the dialog first and then runs the given confirm action.
 */
package com.raltarel.app.baseclass

import android.app.Dialog
import android.view.View

class DismissAndRunListener(private val dialog: Dialog, private val onConfirm: () -> Unit) :
    (View) -> Unit {
    override fun invoke(it: View) {
        dialog.dismiss()
        onConfirm()
    }
}
