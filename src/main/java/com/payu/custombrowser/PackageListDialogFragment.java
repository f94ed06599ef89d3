/*
 * Sends a VPA to the UPI SDK's verifyVpa method by reflection through a new UpiSdkBridge, after
 * giving that bridge the browser callback held in CustomBrowserStore. UpiSdkBridge passes
 * instances of this class to the callback's onVpaEntered.
 */
package com.payu.custombrowser;

import com.payu.custombrowser.bean.CustomBrowserStore;
import com.payu.custombrowser.util.ViewFinder;
import com.payu.custombrowser.wrapper.UpiSdkBridge;

import java.util.Objects;

public class PackageListDialogFragment {

    // Passes the entered VPA to the UPI SDK, which is reached through reflection
    public void verifyVpa(String vpa) {
        UpiSdkBridge upiSdkBridge = new UpiSdkBridge();
        try {
            ViewFinder.debugLog();
            CustomBrowserStore customBrowserStore = CustomBrowserStore.SINGLETON;
            // The callback is copied so that replies the SDK sends back through the bridge's
            // invocation handler reach the merchant callback.
            if (customBrowserStore.getPayuCustomBrowserCallback() != null) {
                upiSdkBridge.callback = customBrowserStore.getPayuCustomBrowserCallback();
            }
            // A freshly built bridge has no wrapper, so this branch runs on every call and loads
            // the SDK class again.
            if (upiSdkBridge.upiWrapper == null) {
                upiSdkBridge.initUpiWrapper();
            }
            // When the SDK class could not be loaded, upiWrapper is still null here and the call
            // throws; the catch below handles that.
            upiSdkBridge.upiWrapper.getClass().getMethod("verifyVpa", String.class).invoke(upiSdkBridge.upiWrapper, vpa);
        } catch (Exception e) {
            e.getMessage();
            ViewFinder.debugLog();
            Objects.toString(e.getCause());
            ViewFinder.debugLog();
        }
    }
}
