/*
 * Dialog button handler for the download player screen that records which bookmark position is
 * being acted on and shows a progress dialog. It then asks the fragment's API client to set a
 * bookmark on the current video using the clicked bookmark's id, and closes the dialog.
 */
package com.raltarel.app.download.fragment;

import android.content.DialogInterface;

import com.raltarel.app.constant.ExtensionFunctionsKt;
import com.raltarel.app.model.AddBookMark;
import com.raltarel.app.model.player.ExoPlayerFragmentModel;
import com.raltarel.app.network.ApiClient;
import com.raltarel.app.room.table.DownloadVideoTable;

// Sends the bookmark request for the current video and closes the dialog.
public final class CancelWithBookmarkListener implements DialogInterface.OnClickListener {
    public final DownloadVideoPlayerFragment fragment;
    public final int position;
    public final AddBookMark addBookMark;

    public CancelWithBookmarkListener(DownloadVideoPlayerFragment fragment, int position, AddBookMark addBookMark) {
        this.fragment = fragment;
        this.position = position;
        this.addBookMark = addBookMark;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The index is stored on the fragment before the request is sent, so it is already in
        // place when any later handling reads it.
        fragment.setEditingBookmarkIndex(position);
        ExtensionFunctionsKt.showProgressDialog(fragment.requireActivity());
        ApiClient apiClient = fragment.apiClient;
        String userId = fragment.getUserId();
        ExoPlayerFragmentModel model = fragment.getModel();
        DownloadVideoTable downloadVideoTable;
        String videoId;
        // A null model, table row or video id at any step falls back to an empty video id, so the
        // request is still sent instead of throwing.
        if (model == null || (downloadVideoTable = model.getDownloadVideoTable()) == null
                || (videoId = downloadVideoTable.getVideoId()) == null) {
            videoId = "";
        }
        apiClient.setVideoBookmark(userId, videoId, addBookMark.getId(), "", "", "2");
        // Both calls are guarded against a null dialog interface; cancel runs first so any cancel
        // listener on the dialog is notified, then dismiss closes it.
        if (dialogInterface != null) {
            dialogInterface.cancel();
        }
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}
