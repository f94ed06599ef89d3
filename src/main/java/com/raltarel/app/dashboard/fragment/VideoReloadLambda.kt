/*
 * A callback that ignores its Context and calls setupPlayer on the given VideoPlayerFragment.
 */
package com.raltarel.app.dashboard.fragment

import android.content.Context

class VideoReloadLambda(private val fragment: VideoPlayerFragment) : (Context) -> Unit {
    override fun invoke(context: Context) {
        fragment.setupPlayer()
    }
}
