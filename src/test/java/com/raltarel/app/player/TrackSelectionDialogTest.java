/*
 * Robolectric tests that drive the track-selection dialog from a real DefaultTrackSelector. The
 * first test selects tracks for a two-format H.264 group and a one-format AAC group through two
 * fake renderers, then activates that selection so the selector's mapped track info is filled in.
 * It builds one dialog page per renderer and shows the dialog in an activity. Row clicks and the
 * OK button then pass through TrackOverrideListener into the selector's parameters, which the test
 * asserts. The main looper is idled after showing the dialog and after each button, because
 * fragment transactions and dismissals run as posted work.
 */
package com.raltarel.app.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.MimeTypes;
import com.raltarel.app.R;
import com.raltarel.app.constant.TrackOverrideListener;
import com.raltarel.app.constant.TrackSelectionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TrackSelectionDialogTest {
    /** A renderer of the type that plays every format of that type (no device decoders here). */
    private static RendererCapabilities renderer(int type) {
        return new RendererCapabilities() {
            public String getName() {
                return "renderer" + type;
            }

            public int getTrackType() {
                return type;
            }

            // Compares the format's MIME track type with this renderer's type. H.264 against the
            // video renderer gives FORMAT_HANDLED and AAC gives FORMAT_UNSUPPORTED_TYPE, so the
            // selector maps group 0 to renderer 0 and group 1 to renderer 1.
            public int supportsFormat(Format format) {
                return RendererCapabilities.create(MimeTypes.getTrackType(format.sampleMimeType) == type
                        ? C.FORMAT_HANDLED : C.FORMAT_UNSUPPORTED_TYPE);
            }

            public int supportsMixedMimeTypeAdaptation() {
                return ADAPTIVE_NOT_SUPPORTED;
            }
        };
    }

    /**
     * Only the MIME type and frame size are set, and the width is the text that the row assertion
     * below looks for in the label.
     */
    private static Format video(int width, int height) {
        return new Format.Builder().setSampleMimeType(MimeTypes.VIDEO_H264).setWidth(width).setHeight(height).build();
    }

    @Test
    public void pagesShowEachRenderersTracksAndOkAppliesTheChoiceToTheSelector() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DefaultTrackSelector selector = new DefaultTrackSelector(context);
        // The selector has to be initialised before selectTracks; the invalidation callback does
        // nothing because the test reads the parameters directly.
        selector.init(() -> { }, new DefaultBandwidthMeter.Builder(context).build());
        TrackGroupArray groups = new TrackGroupArray(new TrackGroup(video(426, 240), video(1280, 720)),
                new TrackGroup(new Format.Builder().setSampleMimeType(MimeTypes.AUDIO_AAC).setLanguage("en").build()));
        // Activating the result makes getCurrentMappedTrackInfo return this mapping; until that
        // call it returns null. A fresh period id and Timeline.EMPTY are enough for the selection.
        selector.onSelectionActivated(selector.selectTracks(new RendererCapabilities[] {renderer(C.TRACK_TYPE_VIDEO),
                renderer(C.TRACK_TYPE_AUDIO)}, groups, new MediaSource.MediaPeriodId(new Object()), Timeline.EMPTY).info);
        MappingTrackSelector.MappedTrackInfo info = selector.getCurrentMappedTrackInfo();

        // A page per renderer, as the dialog's fields say it is filled.
        TrackSelectionDialog dialog = new TrackSelectionDialog();
        dialog.titleResId = R.string.exo_track_selection_title_video;
        // The page position equals the renderer index, so fragmentsByPosition.get(0) is the video
        // page and get(1) is the audio page.
        for (int renderer = 0; renderer < info.getRendererCount(); renderer++) {
            TrackSelectionDialog.TrackSelectionFragment page = new TrackSelectionDialog.TrackSelectionFragment();
            page.mappedTrackInfo = info;
            page.rendererIndex = renderer;
            page.overrides = new ArrayList<>();
            dialog.fragmentsByPosition.put(renderer, page);
            dialog.rendererTypes.add(info.getRendererType(renderer));
        }
        dialog.positiveListener = new TrackOverrideListener(selector.getParameters(), info, dialog, selector);
        dialog.dismissListener = d -> { };
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        dialog.show(activity.getSupportFragmentManager(), "tracks");
        // Idling lets the dialog and its pages create their views before requireView is called.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup videoRows = dialog.fragmentsByPosition.get(0).requireView().findViewById(R.id.exo_track_selection_view);
        ViewGroup audioRows = dialog.fragmentsByPosition.get(1).requireView().findViewById(R.id.exo_track_selection_view);
        // Each page has one row more than its track count: three rows for two video formats and
        // two rows for one audio format. The 1280 format is therefore child 2, which is track
        // index 1.
        assertEquals(3, videoRows.getChildCount());
        assertEquals(2, audioRows.getChildCount());
        assertTrue(((CheckedTextView) videoRows.getChildAt(2)).getText().toString().contains("1280"));

        // Child 2 picks video track 1, and child 0 is the audio page's leading row, which the
        // assertions below expect to leave the audio renderer disabled.
        videoRows.getChildAt(2).performClick();
        audioRows.getChildAt(0).performClick();
        assertTrue(((CheckedTextView) ((ViewGroup) dialog.fragmentsByPosition.get(0).requireView()
                .findViewById(R.id.exo_track_selection_view)).getChildAt(2)).isChecked());
        // The OK button belongs to the dialog's own view, not to either page.
        dialog.getDialog().findViewById(R.id.track_selection_dialog_ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DefaultTrackSelector.Parameters parameters = selector.getParameters();
        // The override for group 0 holds the index 1, which is the 1280x720 format.
        assertArrayEquals(new int[] {1}, parameters.getSelectionOverride(0, info.getTrackGroups(0)).tracks);
        assertFalse(parameters.getRendererDisabled(0));
        assertTrue(parameters.getRendererDisabled(1));
    }

    @Test
    public void aDialogWithNoTitleNorDismissListenerShowsAndCloses() {
        // No title, pages, listeners or selector are set, so this only checks that the dialog
        // still shows and that cancel works.
        TrackSelectionDialog dialog = new TrackSelectionDialog();
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        dialog.show(activity.getSupportFragmentManager(), "tracks");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getDialog().isShowing());

        dialog.getDialog().findViewById(R.id.track_selection_dialog_cancel_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A null lookup by tag means that cancel dismissed the dialog and removed it from the
        // fragment manager.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("tracks"));
    }
}
