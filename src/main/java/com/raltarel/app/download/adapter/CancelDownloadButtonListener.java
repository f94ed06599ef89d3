/*
 * Dialog button handler that forwards a cancel request for one downloaded video to the adapter's
 * download action listener. It identifies the item by the view holder's position and the table row
 * captured at construction.
 */
package com.raltarel.app.download.adapter;

import android.content.DialogInterface;

import com.raltarel.app.room.table.DownloadVideoTable;

// Reports a "CANCEL" action for the clicked download item.
public final class CancelDownloadButtonListener implements DialogInterface.OnClickListener {
    public final DownloadedVideoAdapter adapter;
    public final DownloadedVideoAdapter.ViewHolder viewHolder;
    public final DownloadVideoTable downloadVideoTable;

    public CancelDownloadButtonListener(DownloadedVideoAdapter.ViewHolder viewHolder, DownloadedVideoAdapter adapter, DownloadVideoTable downloadVideoTable) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.downloadVideoTable = downloadVideoTable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The position is read at click time, not when the dialog opened, so it follows any list
        // changes since then; RecyclerView reports NO_POSITION (-1) if the holder is no longer
        // bound.
        adapter.downloadActionListener.onVideoStatusChanged(viewHolder.getAbsoluteAdapterPosition(), downloadVideoTable, "CANCEL");
    }
}
