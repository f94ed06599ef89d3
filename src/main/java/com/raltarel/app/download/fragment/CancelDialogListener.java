package com.raltarel.app.download.fragment;

import android.content.DialogInterface;

import java.net.CookieManager;

/**
 * Only cancels its own dialog. dialogInterface must not be null here.
 */
public final class CancelDialogListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CookieManager manager = DownloadVideoPlayerFragment.Companion.getCookieManager();
        dialogInterface.cancel();
    }
}
