/*
 * Orders selection candidates for track selection: audio selections and video quality through
 * reflective calls into DefaultTrackSelector, or formats by bitrate.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Format;

import java.util.Comparator;

public final class TrackQualityComparator implements Comparator {
    public final int kind;

    public TrackQualityComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object audioSelectionCandidate1, Object audioSelectionCandidate2) {
        // Kind 0 compares audio candidate lists, kind 1 compares VideoTrackInfo values and any
        // other kind compares Format objects. A mismatched element type fails the cast.
        switch (this.kind) {
            case 0:
                return TrackInfoOrder.compare("AudioTrackInfo", "compareSelections", audioSelectionCandidate1, audioSelectionCandidate2);
            case 1:
                // This is the same call that VideoTrackInfoComparator makes for its default kind.
                return TrackInfoOrder.compare("VideoTrackInfo", "compareQualityPreferences", audioSelectionCandidate1, audioSelectionCandidate2);
            default:
                // Second minus first puts higher bitrates first: bitrates 500 and 800 give 300, so
                // the 800 format comes before the 500 one.
                return ((Format) audioSelectionCandidate2).bitrate - ((Format) audioSelectionCandidate1).bitrate;
        }
    }
}
