/*
 * Cancel-button handler for showDialog. It always dismisses the dialog, and for the
 * developer-options and proxy labels it also finishes the activity.
 */
package com.raltarel.app.baseclass

import android.app.Dialog
import android.view.View
import com.raltarel.app.R

class DialogButtonClickListener(val dialog: Dialog, val label: String, val activity: BaseActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        if (label == activity.resources.getString(R.string.developerOptionTxt)
            ||
            label == activity.resources.getString(R.string.RemoveProxy)
        ) activity.finish()
    }
}
