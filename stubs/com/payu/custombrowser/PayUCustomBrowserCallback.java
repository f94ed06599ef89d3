// Stand-in for the PayU custom browser's merchant callback (not served): every callback does nothing unless overridden.
package com.payu.custombrowser;

import android.app.AlertDialog;

import com.payu.custombrowser.bean.CustomBrowserResultData;

public class PayUCustomBrowserCallback {
    public void onPaymentSuccess(String payuResponse, String merchantResponse) {
    }

    public void onPaymentFailure(String payuResponse, String merchantResponse) {
    }

    public void onCBErrorReceived(int code, String message) {
    }

    public void isPaymentOptionAvailable(CustomBrowserResultData resultData) {
    }

    public void onPaymentTerminate() {
    }

    public void onVpaEntered(String vpa, PackageListDialogFragment verifier) {
    }

    public void onBackApprove() {
    }

    public void onBackDismiss() {
    }

    public void onBackButton(AlertDialog.Builder builder) {
    }
}
