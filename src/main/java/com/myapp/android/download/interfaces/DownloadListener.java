/*
 * Callbacks reporting one video's status change with a message, or a general downloads change.
 */
package com.myapp.android.download.interfaces;

import com.raltarel.app.room.table.DownloadVideoTable;

public interface DownloadListener {
    void onVideoStatusChanged(int downloadStatus, DownloadVideoTable video, String message);

    /**
     * Takes no arguments, so implementers must look up the current downloads themselves.
     */
    void onDownloadsChanged();
}
