/*
 * Filters a list of states by the typed text and shows the matches in the fragment's search list.
 * Each edit rebuilds the fragment's shared stateModels list from the full list given at
 * construction. The list view is then shown with the new items, or hidden when nothing matches.
 */
package com.raltarel.app.dashboard.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.raltarel.app.model.StateModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

public final class StateSearchTextWatcher implements TextWatcher {
    /**
     * Complete list searched on every edit; this class only reads it.
     */
    public final List<StateModel> states;
    public final ProfileFragment fragment;
    public final String filterType;

    public StateSearchTextWatcher(ProfileFragment profileFragment, String filterType, ArrayList states) {
        this.fragment = profileFragment;
        this.filterType = filterType;
        this.states = states;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
            fragment.clearSearchIcon.setVisibility(View.VISIBLE);
        } else {
            fragment.clearSearchIcon.setVisibility(View.GONE);
        }

        String query = editable.toString();
        // Cleared first so that results of the previous query are not mixed with the new ones.
        fragment.stateModels.clear();
        // Filter types 1 and 2, compared ignoring case, apply the same name test; any other type
        // leaves the list empty, which hides the results view.
        if (StringsKt.equals(this.filterType, "1", true)) {
            for (StateModel model : this.states) {
                // Both sides are lower-cased with the default locale, giving a case-insensitive
                // substring match: typing ra matches a name containing Ra, and an empty query
                // matches every state.
                if (StringsKt.contains(model.getName().toLowerCase(Locale.getDefault()),
                        query.toLowerCase(Locale.getDefault()), false)) {
                    fragment.stateModels.add(model);
                }
            }
        } else if (StringsKt.equals(this.filterType, "2", true)) {
            for (StateModel model : this.states) {
                if (StringsKt.contains(model.getName().toLowerCase(Locale.getDefault()),
                        query.toLowerCase(Locale.getDefault()), false)) {
                    fragment.stateModels.add(model);
                }
            }
        }

        if (!fragment.stateModels.isEmpty()) {
            View recyclerView = this.fragment.searchRecyclerView;
            recyclerView.setVisibility(View.VISIBLE);
            ProfileFragment.StateListAdapter adapter = this.fragment.searchAdapter;
            if (adapter != null) {
                adapter.setItems(this.fragment.stateModels);
                adapter.notifyDataSetChanged();
            }

        } else {
            View recyclerView = this.fragment.searchRecyclerView;
            // INVISIBLE rather than GONE keeps the list's space in the layout.
            recyclerView.setVisibility(View.INVISIBLE);
        }
    }
}
