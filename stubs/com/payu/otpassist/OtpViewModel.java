// Stand-in for PayU OTP assist's view model (not served): the loader and pending flags and the result the
// OTP screen shows; its events go to the shared analytics logger.
package com.payu.otpassist;

import androidx.lifecycle.MutableLiveData;

import com.payu.custombrowser.util.ViewFinder;

public class OtpViewModel {
    public final MutableLiveData<Boolean> showLoader = new MutableLiveData<>();
    public final MutableLiveData<Boolean> pendingState = new MutableLiveData<>();
    public boolean pendingAllowed;
    public String result;

    /** Logs the event, as "key: value", to the shared analytics logger (the model holds no context). */
    public void logEvent(String key, String value) {
        ViewFinder.getAnalytics(null).log(key + ": " + value);
    }

    public void setResult(String result) {
        this.result = result;
    }
}
