/*
 * Sets the player's playback speed from the title of the chosen popup menu item.
 */
package com.raltarel.app.dashboard.fragment;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;

import kotlin.text.StringsKt;

public final class PlaybackSpeedMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final VideoPlayerFragment fragment;

    public PlaybackSpeedMenuListener(VideoPlayerFragment videoPlayerFragment) {
        this.fragment = videoPlayerFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Player player = this.fragment.exoPlayer;
        if (player != null) {
            // Replacing x with f turns a title such as 1.5x into 1.5f, which Float.parseFloat
            // reads as 1.5; a title without a parsable number throws NumberFormatException.
            player.setPlaybackParameters(new PlaybackParameters(Float.parseFloat(StringsKt.replace(String.valueOf(item.getTitle()), "x", "f", false))));
        }

        // Returning false reports the click as not consumed.
        return false;
    }
}
