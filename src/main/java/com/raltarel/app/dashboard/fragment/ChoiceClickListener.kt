/*
 * Writes the index of the clicked dialog item into the shared Ref.IntRef, so the creator can read
 * it afterwards.
 */
package com.raltarel.app.dashboard.fragment

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class ChoiceClickListener(private val selectedIndexRef: Ref.IntRef) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        selectedIndexRef.element = which
    }
}
