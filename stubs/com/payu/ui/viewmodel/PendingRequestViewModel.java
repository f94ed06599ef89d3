// Stand-in for a PayU checkout UI view model (not served): the pending request and its retry.
package com.payu.ui.viewmodel;

public class PendingRequestViewModel {
    public Runnable pendingRequest;

    /** Runs the pending request once and clears it. */
    public void retryPendingRequest() {
        Runnable pending = pendingRequest;
        pendingRequest = null;
        pending.run();
    }
}
