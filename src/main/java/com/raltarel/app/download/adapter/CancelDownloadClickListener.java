/*
 * Dialog button handler that sends a cancel status change for one downloaded video to the
 * adapter's action listener. It passes the holder's current position and the table row it was
 * built with.
 */
package com.raltarel.app.download.adapter;

import android.content.DialogInterface;

import com.raltarel.app.room.table.DownloadVideoTable;

// Reports a "CANCEL" action for the clicked download item.
public final class CancelDownloadClickListener implements DialogInterface.OnClickListener {
    public final DownloadedVideoAdapter adapter;
    public final DownloadedVideoAdapter.ViewHolder viewHolder;
    public final DownloadVideoTable downloadVideoTable;

    public CancelDownloadClickListener(DownloadedVideoAdapter.ViewHolder viewHolder, DownloadedVideoAdapter adapter, DownloadVideoTable downloadVideoTable) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.downloadVideoTable = downloadVideoTable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The position is looked up on each click rather than stored, so a row that moved since
        // binding is reported at its new index; an unbound holder yields -1.
        adapter.downloadActionListener.onVideoStatusChanged(viewHolder.getAbsoluteAdapterPosition(), downloadVideoTable, "CANCEL");
    }
}
