/*
 * Callback that receives the CurrentAffairItem a user tapped on.
 */
package com.raltarel.app.dashboard.interfaces;

import com.raltarel.app.model.CurrentAffairItem;

public interface CurrentAffairClickListener {
    void onCurrentAffairClick(CurrentAffairItem affairItem);
}
