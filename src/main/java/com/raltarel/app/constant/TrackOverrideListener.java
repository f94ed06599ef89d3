/*
 * Handles a click in the track dialog by rebuilding the track selector's parameters from a stored
 * snapshot and the choices held in the dialog's per-renderer fragments. For each renderer it
 * clears old overrides, sets the disabled flag from its fragment and applies at most one override.
 * All results go to the selector in a single setParameters call.
 */
package com.raltarel.app.constant;

import android.content.DialogInterface;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.util.Collections;
import java.util.List;

/**
 * Listener that applies the selections of a track selection dialog to the track selector.
 */
public final class TrackOverrideListener implements DialogInterface.OnClickListener {
    public final DefaultTrackSelector.Parameters parameters;
    public final MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
    public final TrackSelectionDialog dialog;
    public final DefaultTrackSelector trackSelector;

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Starts from the parameters captured at construction, so selector changes made after this
        // listener was created are replaced. The which argument is ignored.
        DefaultTrackSelector.Parameters.Builder builder = parameters.buildUpon();
        for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); rendererIndex++) {
            DefaultTrackSelector.Parameters.Builder rendererBuilder = builder.clearSelectionOverrides(rendererIndex);
            // fragmentsByPosition is looked up by renderer index; a renderer without a fragment
            // ends up enabled with no override.
            TrackSelectionDialog.TrackSelectionFragment selection = dialog.fragmentsByPosition.get(rendererIndex);
            rendererBuilder.setRendererDisabled(rendererIndex, selection != null && selection.disabled);
            List<DefaultTrackSelector.SelectionOverride> overrides;
            if (selection == null) {
                overrides = Collections.emptyList();
            } else {
                overrides = selection.overrides;
            }
            // Only the first override of a renderer is applied
            if (!overrides.isEmpty()) {
                // The override is tied to this renderer's track groups as held in mappedTrackInfo.
                builder.setSelectionOverride(rendererIndex, mappedTrackInfo.getTrackGroups(rendererIndex), overrides.get(0));
            }
        }
        trackSelector.setParameters(builder);
    }

    public TrackOverrideListener(DefaultTrackSelector.Parameters parameters,
                                 MappingTrackSelector.MappedTrackInfo mappedTrackInfo,
                                 TrackSelectionDialog dialog,
                                 DefaultTrackSelector trackSelector) {
        this.parameters = parameters;
        this.mappedTrackInfo = mappedTrackInfo;
        this.dialog = dialog;
        this.trackSelector = trackSelector;
    }
}
