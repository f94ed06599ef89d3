package com.google.android.exoplayer2.trackselection;

import java.util.Comparator;
import java.util.List;

public final class d implements Comparator {
    public final int a;
    public d(int kind) {
        this.a = kind;
    }

    @Override
    public final int compare(Object videoSelectionCandidate1, Object videoSelectionCandidate2) {
        // Kind 0 compares lists of candidates and every other kind compares single VideoTrackInfo
        // values. Elements of the wrong type fail the cast.
        switch (this.a) {
            case 0:
                return TrackInfoOrder.compare("VideoTrackInfo", "compareSelections", videoSelectionCandidate1, videoSelectionCandidate2);
            default: {
                int result = TrackInfoOrder.compare("VideoTrackInfo", "compareQualityPreferences", videoSelectionCandidate1, videoSelectionCandidate2);
                return result;
            }
        }
    }
}
