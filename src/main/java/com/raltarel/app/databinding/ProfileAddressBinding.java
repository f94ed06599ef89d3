package com.raltarel.app.databinding;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds references to the profile address views. The constructor does no lookup and no checks, so
 * every argument must be a real view from that layout.
 */
public final class ProfileAddressBinding {
    @NonNull public final EditText addressField;
    @NonNull public final TextView addressLabel;
    @NonNull public final EditText cityField;
    @NonNull public final EditText districtField;
    @NonNull public final RelativeLayout districtContainer;
    @NonNull public final CircleImageView avatarImage;
    @NonNull public final AppCompatButton submitButton;
    @NonNull public final TextView mobileText;

    /**
     * Views are stored by position. The three EditText parameters share a type, so swapping two of
     * them still compiles but binds the wrong field.
     */
    public ProfileAddressBinding(@NonNull NestedScrollView rootView,
            @NonNull EditText addressField, @NonNull TextView addressLabel,
            @NonNull EditText cityField, @NonNull EditText districtField,
            @NonNull RelativeLayout districtContainer, @NonNull CircleImageView avatarImage,
            @NonNull AppCompatButton submitButton, @NonNull TextView mobileText) {
        this.addressField = addressField;
        this.addressLabel = addressLabel;
        this.cityField = cityField;
        this.districtField = districtField;
        this.districtContainer = districtContainer;
        this.avatarImage = avatarImage;
        this.submitButton = submitButton;
        this.mobileText = mobileText;
    }
}
