package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.cache.CacheSpan;

import java.util.Comparator;

public final class b implements Comparator {
    public final int a;

    public b(final int kind) {
        this.a = kind;
    }

    @Override
    public final int compare(final Object first, final Object second) {
        // Kind 0 orders Integer values through DefaultTrackSelector.f. Any other kind orders
        // CacheSpan entries for the LRU evictor.
        switch (this.a) {
            case 0:
                return 0; // DefaultTrackSelector.NO_ORDER
            default:
                return ((CacheSpan) first).lastTouchTimestamp == ((CacheSpan) second).lastTouchTimestamp ? ((CacheSpan) first).compareTo((CacheSpan) second) : Long.compare(((CacheSpan) first).lastTouchTimestamp, ((CacheSpan) second).lastTouchTimestamp);
        }
    }
}
