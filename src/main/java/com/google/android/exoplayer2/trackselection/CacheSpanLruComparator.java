/*
 * Orders items either not at all (kind 0) or by when cache spans were last touched (other kinds),
 * for use in sorting.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.cache.CacheSpan;

import java.util.Comparator;

public final class CacheSpanLruComparator implements Comparator {
    public final int kind;

    public CacheSpanLruComparator(final int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(final Object first, final Object second) {
        // Kind 0 orders Integer values as DefaultTrackSelector's NO_ORDER. Any other kind orders
        // CacheSpan entries for the LRU evictor.
        switch (this.kind) {
            case 0:
                return 0; // DefaultTrackSelector.NO_ORDER
            default:
                // The smaller timestamp comes first, so the least recently touched span leads:
                // timestamps 100 and 200 give a negative result. Equal timestamps fall back to
                // CacheSpan.compareTo.
                return ((CacheSpan) first).lastTouchTimestamp == ((CacheSpan) second).lastTouchTimestamp ? ((CacheSpan) first).compareTo((CacheSpan) second) : Long.compare(((CacheSpan) first).lastTouchTimestamp, ((CacheSpan) second).lastTouchTimestamp);
        }
    }
}
