/*
 * Copies the spinner's chosen entry from the fragment's typeOptions array into its selected type.
 */
package com.raltarel.app.dashboard.fragment;

import android.view.View;
import android.widget.AdapterView;

public final class HelpDeskSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final AddHelpDeskFragment helpDeskFragment;

    public HelpDeskSpinnerListener(AddHelpDeskFragment helpDeskFragment) {
        this.helpDeskFragment = helpDeskFragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the placeholder entry
        if (position > 0) {
            // Spinner positions index typeOptions directly, so the array must follow the spinner's
            // entry order; picking position 0 leaves the earlier selection in place.
            helpDeskFragment.setSelectedType(helpDeskFragment.getTypeOptions()[position]);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
