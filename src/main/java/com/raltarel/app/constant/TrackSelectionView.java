/*
 * Lists one renderer's tracks as checkable rows and keeps the chosen tracks in overrides.
 * updateViews turns the public fields into rows. A tap on a row goes through toggle, or through
 * the disable row, and both edit overrides and isDisabled before calling changed. changed rebuilds
 * the rows and then sends the listener a copy of the selection. The setters and public fields take
 * effect only on the next updateViews, so callers set them first and then call it.
 */
package com.raltarel.app.constant;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;
import com.raltarel.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The tracks of one renderer of mappedTrackInfo as checkable rows, after a row that disables the
 * renderer. overrides is keyed by track group index; each tap changes it and reports the new
 * selection to the listener.
 */
public class TrackSelectionView extends LinearLayout {

    /** Told the renderer's new state after each tap. */
    public interface TrackSelectionListener {
        void onTrackSelectionChanged(boolean isDisabled, List<DefaultTrackSelector.SelectionOverride> overrides);
    }

    /**
     * While this is null, updateViews shows only the disable row, and only when that row is
     * switched on.
     */
    public MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
    public int rendererIndex;
    /**
     * The disable row sets this and any track tap clears it. While it is true, no track row is
     * shown checked.
     */
    public boolean isDisabled;
    public TrackSelectionListener listener;
    /**
     * Holds at most one entry per group. With allowMultipleOverrides false, toggle keeps it to one
     * entry in all, because a tap that starts a new override clears the rest first.
     */
    public final SparseArray<DefaultTrackSelector.SelectionOverride> overrides = new SparseArray<>();
    public boolean allowMultipleOverrides;
    private boolean allowAdaptiveSelections;
    private boolean showDisableOption;

    public TrackSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setShowDisableOption(boolean showDisableOption) {
        this.showDisableOption = showDisableOption;
    }

    public void setAllowMultipleOverrides(boolean allowMultipleOverrides) {
        this.allowMultipleOverrides = allowMultipleOverrides;
    }

    public void setAllowAdaptiveSelections(boolean allowAdaptiveSelections) {
        this.allowAdaptiveSelections = allowAdaptiveSelections;
    }

    /** Builds the rows again from the current state. */
    public void updateViews() {
        // The rows are rebuilt from nothing on every call, so they never pile up. Each tap comes
        // back here through changed.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (showDisableOption) {
            CheckedTextView disableRow = (CheckedTextView) inflater.inflate(android.R.layout.simple_list_item_single_choice, this, false);
            disableRow.setText(R.string.exo_track_selection_none);
            disableRow.setChecked(isDisabled);
            disableRow.setOnClickListener(v -> {
                isDisabled = true;
                overrides.clear();
                changed();
            });
            addView(disableRow);
        }
        if (mappedTrackInfo == null) {
            return;
        }
        DefaultTrackNameProvider names = new DefaultTrackNameProvider(getResources());
        TrackGroupArray groups = mappedTrackInfo.getTrackGroups(rendererIndex);
        for (int groupIndex = 0; groupIndex < groups.length; groupIndex++) {
            TrackGroup group = groups.get(groupIndex);
            DefaultTrackSelector.SelectionOverride override = overrides.get(groupIndex);
            for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
                // A group gets checkbox rows when several of its tracks can be picked and radio
                // rows otherwise. The layout only shows this; toggle is what enforces it.
                CheckedTextView row = (CheckedTextView) inflater.inflate(allowMultipleOverrides || adaptive(groupIndex)
                        ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_single_choice, this, false);
                row.setText(names.getTrackName(group.getFormat(trackIndex)));
                row.setChecked(!isDisabled && override != null && override.containsTrack(trackIndex));
                // Only tracks whose support is FORMAT_HANDLED are enabled. The rest are listed but
                // greyed out.
                row.setEnabled(mappedTrackInfo.getTrackSupport(rendererIndex, groupIndex, trackIndex) == C.FORMAT_HANDLED);
                // The loop counters keep changing, so Java needs these effectively final copies
                // for the lambda to capture them.
                int g = groupIndex, t = trackIndex;
                row.setOnClickListener(v -> toggle(g, t));
                addView(row);
            }
        }
    }

    /** Whether several tracks of the group may be chosen together. */
    private boolean adaptive(int groupIndex) {
        return allowAdaptiveSelections && mappedTrackInfo.getTrackGroups(rendererIndex).get(groupIndex).length > 1
                && mappedTrackInfo.getAdaptiveSupport(rendererIndex, groupIndex, false) != RendererCapabilities.ADAPTIVE_NOT_SUPPORTED;
    }

    /**
     * Example with adaptive group 0 holding tracks {0, 2}: tapping 1 gives {0, 1, 2}, and tapping
     * 2 then gives {0, 1}. Tapping the last chosen track removes the group's override, which
     * leaves nothing chosen while isDisabled stays false.
     */
    private void toggle(int groupIndex, int trackIndex) {
        isDisabled = false;
        DefaultTrackSelector.SelectionOverride override = overrides.get(groupIndex);
        // A first tap on a group, or any tap on a non-adaptive group, replaces that group's
        // override with just this track. Tapping the chosen track again therefore keeps it chosen.
        if (override == null || !adaptive(groupIndex)) {
            if (!allowMultipleOverrides) {
                overrides.clear();
            }
            overrides.put(groupIndex, new DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex));
        } else {
            List<Integer> tracks = new ArrayList<>();
            for (int track : override.tracks) {
                tracks.add(track);
            }
            // The Integer cast calls remove(Object) rather than remove(int index). A track that
            // was not already chosen is added instead.
            if (!tracks.remove((Integer) trackIndex)) {
                tracks.add(trackIndex);
            }
            if (tracks.isEmpty()) {
                overrides.remove(groupIndex);
            } else {
                int[] chosen = tracks.stream().mapToInt(Integer::intValue).toArray();
                // The tracks are sorted so the override lists them in index order, whatever order
                // they were tapped in.
                Arrays.sort(chosen);
                overrides.put(groupIndex, new DefaultTrackSelector.SelectionOverride(groupIndex, chosen));
            }
        }
        changed();
    }

    /**
     * The rows are rebuilt before the listener runs. The listener gets a new list in ascending
     * group order, since SparseArray keeps its keys sorted, so changes to that list leave
     * overrides alone.
     */
    private void changed() {
        updateViews();
        if (listener != null) {
            List<DefaultTrackSelector.SelectionOverride> chosen = new ArrayList<>();
            for (int i = 0; i < overrides.size(); i++) {
                chosen.add(overrides.valueAt(i));
            }
            listener.onTrackSelectionChanged(isDisabled, chosen);
        }
    }
}
