/*
 * Shows a dialog with one tab per track renderer, where each tab hosts a TrackSelectionFragment
 * built around a TrackSelectionView. Callers fill fragmentsByPosition, rendererTypes, titleResId
 * and the listeners before the view is created, because the pager adapter reads those fields
 * directly. Each fragment copies its settings into its TrackSelectionView and registers itself as
 * that view's listener. Later changes come back through onTrackSelectionChanged and overwrite the
 * fragment's disabled and overrides fields. When OK is pressed, positiveListener runs before the
 * dialog is dismissed, so it can still read those fields from the fragments.
 */
package com.raltarel.app.constant;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.material.tabs.TabLayout;
import com.raltarel.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TrackSelectionDialog extends DialogFragment {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Pages are keyed by int, but the adapter reads them with valueAt, so they appear in ascending
     * key order whatever order they were added in. The value at position i here must match the
     * entry at index i in rendererTypes.
     */
    public final SparseArray<TrackSelectionFragment> fragmentsByPosition;
    /**
     * Holds one C track type per page position and is used only for tab titles. getPageTitle
     * accepts only video, audio and text, and throws IllegalArgumentException for any other type.
     */
    public final ArrayList<Integer> rendererTypes;

    public int titleResId;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnDismissListener dismissListener;

    public TrackSelectionDialog() {
        fragmentsByPosition = new SparseArray<>();
        rendererTypes = new ArrayList<>();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppCompatDialog alertDialog = new AppCompatDialog(getActivity(),R.style.CustomAlertDialog);
        // The int field starts at 0, which means no title: only a positive resource id is set on
        // the dialog.
        if(titleResId > 0) {
            alertDialog.setTitle(titleResId);
        }
        return alertDialog;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.track_selection_dialog, container, false);
        TabLayout tabLayout = view.findViewById(R.id.track_selection_dialog_tab_layout);
        ViewPager viewPager = view.findViewById(R.id.track_selection_dialog_view_pager);
        Button cancelButton = view.findViewById(R.id.track_selection_dialog_cancel_button);
        Button okButton = view.findViewById(R.id.track_selection_dialog_ok_button);
        // The child fragment manager ties the page fragments to this dialog rather than to the
        // activity. The adapter reads the outer fields when it runs, so they must already be
        // filled.
        viewPager.setAdapter(new TrackSelectionPagerAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // With zero or one page a tab strip has nothing to switch between, so it is hidden. For
        // example, a single audio entry gives a dialog with no tabs.
        tabLayout.setVisibility(fragmentsByPosition.size() <= 1 ? View.GONE : View.VISIBLE);
        cancelButton.setOnClickListener(v -> {
            dismiss();
            if (dismissListener != null) {
                dismissListener.onDismiss(
                        Objects.requireNonNull(getDialog()));
            }
        });
        // Reports BUTTON_POSITIVE before calling dismiss, so the listener can still read each
        // fragment's disabled and overrides fields while the dialog exists.
        okButton.setOnClickListener(v -> {
            positiveListener.onClick(Objects.requireNonNull(getDialog()), DialogInterface.BUTTON_POSITIVE);
            dismiss();
            if (dismissListener != null) {
                dismissListener.onDismiss(
                        Objects.requireNonNull(getDialog()));
            }
        });
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialogInterface);
        }
    }

    /**
     * Declared as a non-static inner class so that it can read the dialog's fragmentsByPosition
     * and rendererTypes.
     */
    public final class TrackSelectionPagerAdapter extends FragmentPagerAdapter {

        public TrackSelectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentsByPosition.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Resources resources = getResources();
            // The position here indexes rendererTypes directly, so that list must have at least as
            // many entries as fragmentsByPosition has, or this call throws.
            switch (rendererTypes.get(position)) {
                case C.TRACK_TYPE_VIDEO:
                    return resources.getString(R.string.exo_track_selection_title_video);
                case C.TRACK_TYPE_AUDIO:
                    return resources.getString(R.string.exo_track_selection_title_audio);
                case C.TRACK_TYPE_TEXT:
                    return resources.getString(R.string.exo_track_selection_title_text);
                default:
                    throw new IllegalArgumentException();
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentsByPosition.valueAt(position);
        }
    }

    public static final class TrackSelectionFragment
            extends Fragment
            implements TrackSelectionView.TrackSelectionListener {
        /**
         * These fields are set by the creator before the view is built and are copied into the
         * TrackSelectionView in onCreateView. After the user changes the selection, disabled and
         * overrides hold the current choice rather than the initial one.
         */
        public MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
        public int rendererIndex;
        public boolean allowMultipleOverrides;
        public boolean allowAdaptiveSelections;
        public boolean disabled;
        public List<DefaultTrackSelector.SelectionOverride> overrides;

        public TrackSelectionFragment() {
            // Keep this instance across activity re-creation.
            setRetainInstance(true);
        }

        @Override
        public View onCreateView(
                LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.custom_exo_track_selection_dialog, container, false);
            TrackSelectionView trackSelectionView = rootView.findViewById(R.id.exo_track_selection_view);
            trackSelectionView.setShowDisableOption(true);
            // This must run before overrideCount is computed below, because that count reads the
            // view's allowMultipleOverrides field rather than this fragment's own field.
            trackSelectionView.setAllowMultipleOverrides(allowMultipleOverrides);
            trackSelectionView.setAllowAdaptiveSelections(allowAdaptiveSelections);
            trackSelectionView.mappedTrackInfo = mappedTrackInfo;
            trackSelectionView.rendererIndex = rendererIndex;
            trackSelectionView.isDisabled = disabled;
            // The view reports each change back through onTrackSelectionChanged on this fragment.
            // The overrides list must be non-null here, because its size is read next.
            trackSelectionView.listener = this;
            // Without multiple overrides only the first override is applied.
            int overrideCount = trackSelectionView.allowMultipleOverrides
                    ? overrides.size()
                    : Math.min(overrides.size(), 1);
            // For example, three overrides with multiple overrides disallowed give overrideCount
            // 1, so only overrides.get(0) is placed, keyed by its groupIndex.
            for (int i = 0; i < overrideCount; i++) {
                DefaultTrackSelector.SelectionOverride override = overrides.get(i);
                trackSelectionView.overrides.put(override.groupIndex, override);
            }
            trackSelectionView.updateViews();
            return rootView;
        }

        /** Keeps the view's choice for the dialog's OK. */
        @Override
        public void onTrackSelectionChanged(boolean isDisabled, List<DefaultTrackSelector.SelectionOverride> overrides) {
            this.disabled = isDisabled;
            this.overrides = overrides;
        }
    }
}
