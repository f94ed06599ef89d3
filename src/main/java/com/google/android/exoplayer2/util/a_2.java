package com.google.android.exoplayer2.util;

import android.view.SurfaceView;

public final class a_2 {
    /**
     * Always returns null and ignores width and height, so callers must handle null.
     */
    public static SurfaceView a(int width, int height) {
        return null;
    }
}
