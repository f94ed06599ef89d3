/*
 * Compares either video track infos by their non-quality preferences or Integer format values, as
 * chosen by kind.
 */
package com.google.android.exoplayer2.trackselection;

import java.util.Comparator;

public final class TrackPreferenceComparator implements Comparator {
    public final int kind;

    public TrackPreferenceComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Kind 0 compares VideoTrackInfo values. Any other kind compares Integer values through
        // DefaultTrackSelector's FORMAT_VALUE_ORDERING.
        switch(this.kind) {
            case 0:
                return TrackInfoOrder.compare("VideoTrackInfo", "compareNonQualityPreferences", first, second);
            default:
                // A null Integer throws NullPointerException on unboxing. The pair (NO_VALUE, 5)
                // gives -1.
                return TrackInfoOrder.formatValue((Integer) first, (Integer) second);
        }
    }
}
