/*
 * Offers a size-based surface view factory that never creates a view.
 */
package com.google.android.exoplayer2.util;

import android.view.SurfaceView;

public final class NoSurfaceView {
    /**
     * Always returns null and ignores width and height, so callers must handle null.
     */
    public static SurfaceView forSize(int width, int height) {
        return null;
    }
}
