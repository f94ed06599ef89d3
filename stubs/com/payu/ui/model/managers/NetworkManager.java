// Stand-in for the PayU checkout UI's NetworkManager (not served): registers its connectivity receiver.
package com.payu.ui.model.managers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public final class NetworkManager {
    /** The checkout's connectivity listener; nothing in this app acts on the change. */
    public static final BroadcastReceiver RECEIVER = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    private NetworkManager() {
    }

    public static void registerReceiver(Context context) {
        context.registerReceiver(RECEIVER, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
