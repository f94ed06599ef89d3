// Stand-in for the PayU NFC reader's callback (not served): the type of CommonUtils' callback field; nothing calls it.
package com.payu.nfc.interfaces;

public interface NfcCallback {
}
