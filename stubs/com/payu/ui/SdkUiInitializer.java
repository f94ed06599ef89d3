// Stand-in for PayU checkout UI's SdkUiInitializer (not served): the API layer the UI reports to.
package com.payu.ui;

import androidx.fragment.app.Fragment;

public final class SdkUiInitializer {
    private SdkUiInitializer() {}

    /** Receives the back presses of the checkout screens. */
    public interface ApiLayer {
        void onBackPressed(Fragment fragment);

        /** The merchant's checkout settings; none unless the layer has them. */
        default com.payu.checkoutpro.models.PayUCheckoutProConfig getConfig() {
            return null;
        }
    }

    public static ApiLayer apiLayer;
}
