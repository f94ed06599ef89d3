/*
 * A click handler for an EMI plan choice. It navigates from CourseDetailsFragment to the course
 * purchase screen with the course and a price item, then closes the dialog.
 */
package com.raltarel.app.dashboard.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.raltarel.app.R
import com.raltarel.app.model.Basic
import com.raltarel.app.model.EmiPricesItem

class EmiPlanClickListener(
    val fragment: CourseDetailsFragment, val courseDetail: Basic,
    val emiPrices: List<EmiPricesItem>, val dialog: Dialog
) : (View) -> Unit {

    override fun invoke(v: View) {
        // This always takes the first price item, whichever view was clicked. An empty emiPrices
        // list throws IndexOutOfBoundsException before any navigation or dismissal.
        val positibeMonthData = emiPrices[0]
        val bundle = Bundle().apply {
            putParcelable("courseDetails", courseDetail)
            putParcelable("emiPricesItem", positibeMonthData)
        }
        fragment.findNavController().navigate(
            R.id.action_courseDetailsFragment_to_coursePurchaseFragment, bundle
        )
        dialog.dismiss()
        dialog.cancel()
    }
}
