/*
 * Popup menu handler that reads the chosen item's title as a playback speed and applies it to the
 * fragment's player.
 */
package com.raltarel.app.download.fragment;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;

import kotlin.text.StringsKt;

public final class PlaybackSpeedMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final DownloadVideoPlayerFragment fragment;

    public PlaybackSpeedMenuListener(DownloadVideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Player player = fragment.player;
        // With no player the choice is dropped; a title that is not a number after the swap makes
        // parseFloat throw NumberFormatException.
        if (player != null) {
            // Menu titles look like "1.5x"; turning the "x" into "f" leaves a parsable float
            player.setPlaybackParameters(new PlaybackParameters(Float.parseFloat(StringsKt.replace(String.valueOf(menuItem.getTitle()),
                    "x", "f", false))));
        }
        // Returning false reports the click as not consumed, so the menu's normal item handling
        // still runs.
        return false;
    }
}
