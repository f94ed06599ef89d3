package com.google.android.exoplayer2.trackselection;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

public final class g implements Bundleable.Creator {
    public final int a;

    public g(int kind) {
        a = kind;
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        // Kind 0 restores a DefaultTrackSelector.SelectionOverride. Any other kind restores a
        // TrackSelectionOverride from the bundle.
        switch(a) {
            case 0:
                return DefaultTrackSelector.SelectionOverride.CREATOR.fromBundle(bundle);
            default:
                return TrackSelectionOverride.CREATOR.fromBundle(bundle);
        }
    }
}
