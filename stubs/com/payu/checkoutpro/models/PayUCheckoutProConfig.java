// Stand-in for PayU's PayUCheckoutProConfig (billing SDK, not served). The checkout stand-in shows
// no screen, so the look-and-feel settings the app makes are taken and not used.
package com.payu.checkoutpro.models;

import com.payu.base.models.PaymentMode;

import java.util.ArrayList;

public final class PayUCheckoutProConfig {
    /** The merchant's primary colour (#RRGGBB) for highlighted inputs; none by default. */
    public String primaryColor;

    public void setPaymentModesOrder(ArrayList<PaymentMode> order) {
    }

    public void setShowCbToolbar(boolean show) {
    }

    public void setAutoSelectOtp(boolean autoSelect) {
    }

    public void setAutoApprove(boolean autoApprove) {
    }

    public void setSurePayCount(int count) {
    }

    public void setShowExitConfirmationOnPaymentScreen(boolean show) {
    }

    public void setShowExitConfirmationOnCheckoutScreen(boolean show) {
    }

    public void setMerchantName(String name) {
    }

    public void setMerchantLogo(int logo) {
    }

    public void setWaitingTime(int millis) {
    }

    public void setMerchantResponseTimeout(int millis) {
    }
}
