/*
 * Callback passing the chosen StateModel along with a caller-supplied type string.
 */
package com.raltarel.app.dashboard.interfaces;

import com.raltarel.app.model.StateModel;

public interface StateSelectListener {
    void onStateSelected(String type, StateModel selectedState);
}
