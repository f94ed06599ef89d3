// Stand-in for PayU's PayUHashGenerationListener (billing SDK, not served): receives the merchant's hashes.
package com.payu.ui.model.listeners;

import java.util.HashMap;

public interface PayUHashGenerationListener {
    void onHashGenerated(HashMap<String, String> hashes);
}
