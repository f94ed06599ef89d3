// Stand-in for PayU checkout UI's back-press listener (not served).
package com.payu.ui.model.listeners;

public interface HandleBackPress {
    void onBackPressed();
}
