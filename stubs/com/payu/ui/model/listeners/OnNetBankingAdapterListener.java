// Stand-in for the PayU checkout UI's OnNetBankingAdapterListener (PayU internals, not served): the net-banking list's listener.
package com.payu.ui.model.listeners;

public interface OnNetBankingAdapterListener {
}
