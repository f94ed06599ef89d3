// Stand-in for PayU socket verification's Utf8Exception (not served): a malformed UTF-8 text.
package com.payu.socketverification.socketclient.utf8;

import java.io.IOException;

public class Utf8Exception extends IOException {
    public Utf8Exception(String message) {
        super(message);
    }
}
