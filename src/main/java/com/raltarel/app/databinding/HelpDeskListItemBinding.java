/*
 * Inflates one help-desk ticket row and looks up its five child views once in the constructor, so
 * a list adapter can bind each ticket without searching the tree again.
 */
package com.raltarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raltarel.app.R;

/**
 * A help-desk ticket row (help_desk_list_item): title, description, time, status label and the open button.
 */
public final class HelpDeskListItemBinding {
    @NonNull public final View root;
    @NonNull public final TextView title;
    @NonNull public final TextView description;
    @NonNull public final TextView loginTime;
    @NonNull public final TextView status;
    @NonNull public final Button open;

    private HelpDeskListItemBinding(@NonNull View root) {
        this.root = root;
        this.title = root.findViewById(R.id.title);
        this.description = root.findViewById(R.id.description);
        // loginTime maps to the id login_time; every other field shares its id's name.
        this.loginTime = root.findViewById(R.id.login_time);
        this.status = root.findViewById(R.id.status);
        this.open = root.findViewById(R.id.open);
    }

    @NonNull
    public static HelpDeskListItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true the inflater returns parent rather than the row, so the
        // lookups then search the whole parent.
        return new HelpDeskListItemBinding(inflater.inflate(R.layout.help_desk_list_item, parent, attachToParent));
    }
}
