/*
 * The splash check posts this Runnable to the main thread when a proxy is found. It shows the
 * activity's dialog with a message built from the first proxy.
 */
package com.raltarel.app.splash;

import com.raltarel.app.R;

import java.net.Proxy;
import java.util.List;

/**
 * The splash check's proxy outcome, the RemoveProxy dialog naming the proxy.
 */
public final class RemoveProxyDialogTask implements Runnable {
    private final SplashScreenActivity activity;
    private final List<Proxy> proxies;

    public RemoveProxyDialogTask(SplashScreenActivity activity, List<Proxy> proxies) {
        this.activity = activity;
        this.proxies = proxies;
    }

    @Override
    public void run() {
        // get(0) needs a non-empty list, and its toString text is put into the message.
        activity.showDialog(activity, activity.getString(R.string.remove_proxy_message, proxies.get(0).toString()),
                activity.getString(R.string.RemoveProxy));
    }
}
