/*
 * Handles the confirm button of a bookmark dialog. It records on the video fragment which list
 * position is being bookmarked and shows a progress dialog. It then asks the fragment's API client
 * to store the bookmark for the current user and video, and closes the dialog.
 */
package com.raltarel.app.dashboard.fragment;

import android.content.DialogInterface;

import com.raltarel.app.constant.ExtensionFunctionsKt;
import com.raltarel.app.model.AddBookMark;
import com.raltarel.app.model.layer3Model.Layer3VideoData;
import com.raltarel.app.model.player.ExoPlayerFragmentModel;
import com.raltarel.app.network.ApiClient;

public final class BookmarkConfirmClickListener implements DialogInterface.OnClickListener {
    public final VideoPlayerFragment fragment;
    public final int position;
    public final AddBookMark bookMark;

    public BookmarkConfirmClickListener(VideoPlayerFragment videoPlayerFragment, int position, AddBookMark bookMark) {
        this.fragment = videoPlayerFragment;
        this.position = position;
        this.bookMark = bookMark;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The position is written to the fragment before the API call is made.
        fragment.pendingBookmarkIndex = position;
        ExtensionFunctionsKt.showProgressDialog(fragment.requireActivity());
        ApiClient apiClient = fragment.apiClient;
        String userId = fragment.userId;

        ExoPlayerFragmentModel model = fragment.playerModel;
        Layer3VideoData layer3VideoData;
        String videoId;
        // If the model, its video data or the id is null, the video id falls back to an empty
        // string instead of throwing.
        if (model == null || (layer3VideoData = model.getLayer3VideoData()) == null
                || (videoId = layer3VideoData.getId()) == null) {
            videoId = "";
        }

        apiClient.setVideoBookmark(userId, videoId, bookMark.getId(), "", "", "2");
        // Both closing calls are null-guarded because the dialog argument may be null.
        if (dialog != null) {
            dialog.cancel();
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
