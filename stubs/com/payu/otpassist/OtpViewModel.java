// Stand-in for PayU OTP assist's view model (not served): the loader and pending flags and the result the
// OTP screen shows, and its event log.
package com.payu.otpassist;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

public class OtpViewModel {
    public final MutableLiveData<Boolean> showLoader = new MutableLiveData<>();
    public final MutableLiveData<Boolean> pendingState = new MutableLiveData<>();
    public boolean pendingAllowed;
    public String result;
    public final List<String> events = new ArrayList<>();

    public void logEvent(String key, String value) {
        events.add(key + ": " + value);
    }

    public void setResult(String result) {
        this.result = result;
    }
}
