// Stand-in for a PayU checkout UI view model (not served): the pending request f_3 and its retry O().
package com.payu.ui.viewmodel;

public class s {
    public Runnable f_3;

    /** Runs the pending request once and clears it. */
    public void O() {
        Runnable pending = f_3;
        f_3 = null;
        pending.run();
    }
}
