// Stand-in for the PayU checkout UI's ViewHandler (PayU internals, not served): hands a click to its delegate.
package com.payu.ui.view.fragments.handlers;

public class ViewHandler {
    public interface Delegate {
        void handleClick();
    }

    public Delegate delegate;
}
