/*
 * Callback that receives the TestData item the user selected.
 */
package com.raltarel.app.dashboard.interfaces;

import com.raltarel.app.model.layersModel.TestData;

public interface TestListener {
    void onTestSelected(TestData testModel);
}
