/*
 * Compares video selection candidates through DefaultTrackSelector's VideoTrackInfo comparisons,
 * reached by reflection. Kind picks between the whole-selection comparison and the per-track
 * quality comparison.
 */
package com.google.android.exoplayer2.trackselection;

import java.util.Comparator;

public final class VideoTrackInfoComparator implements Comparator {
    public final int kind;
    public VideoTrackInfoComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object videoSelectionCandidate1, Object videoSelectionCandidate2) {
        // Kind 0 compares lists of candidates and every other kind compares single VideoTrackInfo
        // values. Elements of the wrong type fail the cast.
        switch (this.kind) {
            case 0:
                return TrackInfoOrder.compare("VideoTrackInfo", "compareSelections", videoSelectionCandidate1, videoSelectionCandidate2);
            default:
                // Matches TrackQualityComparator kind 1, which makes the same reflective call.
                return TrackInfoOrder.compare("VideoTrackInfo", "compareQualityPreferences", videoSelectionCandidate1, videoSelectionCandidate2);
        }
    }
}
