/*
 * On any dismissal of the dialog, sets the shared canCreate flag to false.
 */
package com.raltarel.app.dashboard.fragment

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class DialogDismissListener(private val canCreate: Ref.BooleanRef) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        canCreate.element = false
    }
}
