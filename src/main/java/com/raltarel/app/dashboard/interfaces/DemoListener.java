/*
 * Callback passing a DemoModelData together with a string naming the action.
 */
package com.raltarel.app.dashboard.interfaces;

import com.raltarel.app.model.DemoModelData;

public interface DemoListener {
    void onDemoAction(DemoModelData demoModelData, String action);
}
