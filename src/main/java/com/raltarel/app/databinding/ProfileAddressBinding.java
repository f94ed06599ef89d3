/*
 * Holds typed references to the profile address form: address, city and district inputs, an
 * address label, district container, avatar image, submit button and mobile text. The constructor
 * stores what it is given. inflate produces an instance whose every view has been checked, and
 * getRoot hands back the scroll view to display.
 */
package com.raltarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;

import com.raltarel.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ProfileAddressBinding {
    @NonNull public final NestedScrollView rootView;
    @NonNull public final EditText addressField;
    @NonNull public final TextView addressLabel;
    @NonNull public final EditText cityField;
    @NonNull public final EditText districtField;
    @NonNull public final RelativeLayout districtContainer;
    @NonNull public final CircleImageView avatarImage;
    @NonNull public final AppCompatButton submitButton;
    @NonNull public final TextView mobileText;

    public ProfileAddressBinding(@NonNull NestedScrollView rootView,
            @NonNull EditText addressField, @NonNull TextView addressLabel,
            @NonNull EditText cityField, @NonNull EditText districtField,
            @NonNull RelativeLayout districtContainer, @NonNull CircleImageView avatarImage,
            @NonNull AppCompatButton submitButton, @NonNull TextView mobileText) {
        this.rootView = rootView;
        this.addressField = addressField;
        this.addressLabel = addressLabel;
        this.cityField = cityField;
        this.districtField = districtField;
        this.districtContainer = districtContainer;
        this.avatarImage = avatarImage;
        this.submitButton = submitButton;
        this.mobileText = mobileText;
    }

    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates fragment_profile and looks up each view; a missing one throws a
     * NullPointerException naming its ID.
     */
    @NonNull
    public static ProfileAddressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root layout params from parent while returning the
        // inflated root itself, not the parent; attaching is then done by hand below.
        View root = inflater.inflate(R.layout.fragment_profile, parent, false);
        // With attachToParent true, parent must be non-null. The view is added before the lookups,
        // so on a missing ID it stays inside parent even though the method throws.
        if (attachToParent) {
            parent.addView(root);
        }
        // id is set before every lookup so that breaking out of the block leaves the failing ID
        // for the message below.
        int id;
        missingId: {
            id = R.id.address_field;
            EditText addressField = root.findViewById(id);
            if (addressField == null) break missingId;
            id = R.id.address_label;
            TextView addressLabel = root.findViewById(id);
            if (addressLabel == null) break missingId;
            id = R.id.city_field;
            EditText cityField = root.findViewById(id);
            if (cityField == null) break missingId;
            id = R.id.district_field;
            EditText districtField = root.findViewById(id);
            if (districtField == null) break missingId;
            id = R.id.district_container;
            RelativeLayout districtContainer = root.findViewById(id);
            if (districtContainer == null) break missingId;
            id = R.id.avatar_image;
            CircleImageView avatarImage = root.findViewById(id);
            if (avatarImage == null) break missingId;
            id = R.id.submit_button;
            AppCompatButton submitButton = root.findViewById(id);
            if (submitButton == null) break missingId;
            id = R.id.mobile_text;
            TextView mobileText = root.findViewById(id);
            if (mobileText == null) break missingId;
            // The cast requires fragment_profile's top-level element to be a NestedScrollView, or
            // this throws ClassCastException.
            return new ProfileAddressBinding((NestedScrollView) root, addressField, addressLabel,
                    cityField, districtField, districtContainer, avatarImage, submitButton, mobileText);
        }
        // Reached only through a break; getResourceName yields the full package:type/entry name
        // for the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
