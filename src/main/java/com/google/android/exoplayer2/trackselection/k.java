package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.chunk.Chunk;

import java.util.List;

public final class k {

    /**
     * These hooks do nothing and leave the selection unchanged.
     */
    public static void a(ExoTrackSelection selection) {}

    public static void b(ExoTrackSelection selection, boolean isSelected) {}

    public static void c(ExoTrackSelection selection) {}

    /**
     * Returns false for every argument, including a null chunk or an empty queue.
     */
    public static boolean d(
            ExoTrackSelection selection,
            long loadingPeriodDurationUs,
            Chunk previousChunk,
            List queue) {
        return false;
    }
}
