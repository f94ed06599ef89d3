package com.google.android.exoplayer2.trackselection;

import java.util.Comparator;

public final class h implements Comparator {
    public final int a;

    public h(int kind) {
        this.a = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Kind 0 compares VideoTrackInfo values. Any other kind compares Integer values through
        // DefaultTrackSelector.a.
        switch(this.a) {
            case 0:
                return TrackInfoOrder.compare("VideoTrackInfo", "compareNonQualityPreferences", first, second);
            default:
                return TrackInfoOrder.formatValue((Integer) first, (Integer) second);
        }
    }
}
