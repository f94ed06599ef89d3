// Stand-in for the PayU custom browser's callback-holding base class (not served).
package com.payu.custombrowser.wrapper;

public class BrowserCallbackHolder {
    /** The browser callback the subclass reports to. */
    public Object callback;

    public BrowserCallbackHolder(Object callback) {
        this.callback = callback;
    }
}
