/*
 * Callbacks for a Layer3VideoData: a named action with its position, or a plain click.
 */
package com.raltarel.app.dashboard.interfaces;

import com.raltarel.app.model.layer3Model.Layer3VideoData;

public interface VideoListener {
    void onVideoAction(Layer3VideoData video, String action, int position);

    void onVideoClick(Layer3VideoData video);
}
