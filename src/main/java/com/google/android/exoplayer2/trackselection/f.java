package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Format;

import java.util.Comparator;
import java.util.List;

public final class f implements Comparator {
    public final int a;

    public f(int kind) {
        this.a = kind;
    }

    @Override
    public final int compare(Object audioSelectionCandidate1, Object audioSelectionCandidate2) {
        // Kind 0 compares audio candidate lists, kind 1 compares VideoTrackInfo values and any
        // other kind compares Format objects. A mismatched element type fails the cast.
        switch (this.a) {
            case 0:
                return DefaultTrackSelector.AudioTrackInfo.compareSelections((List) audioSelectionCandidate1, (List) audioSelectionCandidate2);
            case 1:
                return DefaultTrackSelector.VideoTrackInfo.b((DefaultTrackSelector.VideoTrackInfo) audioSelectionCandidate1, (DefaultTrackSelector.VideoTrackInfo) audioSelectionCandidate2);
            default:
                return BaseTrackSelection.a((Format)audioSelectionCandidate1, (Format)audioSelectionCandidate2);
        }
    }
}
