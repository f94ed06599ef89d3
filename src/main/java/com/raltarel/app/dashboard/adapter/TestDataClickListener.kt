/*
 * Click handler for a view that passes the captured test data to the owner listener's
 * onTestSelected.
 */
package com.raltarel.app.dashboard.adapter

import android.view.View
import com.raltarel.app.model.layersModel.TestData

class TestDataClickListener(
    private val owner: TestDataAdapter,
    private val data: TestData,
) : (View) -> Unit {
    override fun invoke(view: View) {
        owner.listener.onTestSelected(data)
    }
}
