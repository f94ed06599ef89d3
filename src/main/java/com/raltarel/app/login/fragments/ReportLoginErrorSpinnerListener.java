/*
 * Copies a spinner choice into the ReportLoginError screen. The chosen position becomes its query
 * type, and the matching queryTypes entry becomes its description.
 */
package com.raltarel.app.login.fragments;

import android.view.View;
import android.widget.AdapterView;

public final class ReportLoginErrorSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ReportLoginError reportLoginError;

    public ReportLoginErrorSpinnerListener(ReportLoginError reportLoginError) {
        this.reportLoginError = reportLoginError;
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int spinnerPosition, long id) {
        // Position 0 is ignored and leaves the earlier queryType and description unchanged.
        // Position 3 sets queryType to 3 and description to queryTypes[3].
        if (spinnerPosition > 0) {
            this.reportLoginError.queryType = spinnerPosition;
            this.reportLoginError.description = this.reportLoginError.queryTypes[spinnerPosition];
        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        //no-op
    }
}
