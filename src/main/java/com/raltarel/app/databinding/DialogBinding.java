/*
 * One binding type serves the add-bookmark dialog, the logout dialog and a third layout rooted at
 * a NestedScrollView. That third layout is built only through its constructor. Each static inflate
 * method inflates its layout without a parent and checks every required child with
 * ViewBindings.findChildViewById. It throws naming the first missing ID, or else calls the
 * matching constructor. layoutType records which constructor ran (0 bookmark, 2 logout, 1
 * scroll-view layout), and getRootLayout uses it to choose the root to return. Fields are typed
 * loosely as View so that each layout can fill them with different widget kinds.
 */
package com.raltarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputLayout;
import androidx.viewbinding.ViewBindings;
import com.raltarel.app.R;

public final class DialogBinding {
    /**
     * Set to 0, 1 or 2 by whichever constructor built the binding; read only by getRootLayout.
     */
    public final int layoutType;
    @NonNull public final View rootView;
    @NonNull public final RelativeLayout rootLayout;
    @NonNull public final View cancelButton;
    @NonNull public final TextView submitButton;
    @NonNull public final View descriptionText;
    @NonNull public final View infoIcon;
    @NonNull public final View titleText;
    @NonNull public final View logoutIcon;

    /**
     * Inflates add_bookmark_dialog with no parent, so the caller must place getRootLayout()
     * somewhere, for example as a dialog's content.
     */
    public static DialogBinding inflateAddBookmarkDialog(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.add_bookmark_dialog, null, false);
        // i always holds the ID about to be checked, so the exception below names exactly the
        // first child that was absent.
        int i = R.id.btn_dialog_cancel;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.btn_dialog_cancel);
        if (button != null) {
            i = R.id.btn_dialog_submit;
            Button button2 = (Button) ViewBindings.findChildViewById(view, R.id.btn_dialog_submit);
            if (button2 != null) {
                i = R.id.cvr1;
                RelativeLayout cvr1 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.cvr1);
                if (cvr1 != null) {
                    i = R.id.logout_title;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.logout_title);
                    if (textView != null) {
                        i = R.id.nameTV;
                        EditText nameTV = (EditText) ViewBindings.findChildViewById(view, R.id.nameTV);
                        if (nameTV != null) {
                            i = R.id.text_dialog_time;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.text_dialog_time);
                            if (textView2 != null) {
                                i = R.id.v1;
                                View v1 = ViewBindings.findChildViewById(view, R.id.v1);
                                if (v1 != null) {
                                    // cvr1 is checked but not stored by this constructor.
                                    // logout_title fills descriptionText, nameTV fills infoIcon,
                                    // text_dialog_time fills titleText and v1 fills logoutIcon.
                                    return new DialogBinding((RelativeLayout) view, button, button2, cvr1, textView, nameTV, textView2, v1);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName converts the numeric ID into a
        // readable resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Uses the same lookup-then-construct pattern for logout_dialog; the eight-argument call with
     * two ImageViews resolves to the layoutType 2 constructor.
     */
    public static DialogBinding inflateLogoutDialog(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.logout_dialog, null, false);
        int i = R.id.btn_cancel;
        Button button = (Button) ViewBindings.findChildViewById(inflate, R.id.btn_cancel);
        if (button != null) {
            i = R.id.btnSuccess;
            Button button2 = (Button) ViewBindings.findChildViewById(inflate, R.id.btnSuccess);
            if (button2 != null) {
                i = R.id.img_container;
                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(inflate, R.id.img_container);
                if (relativeLayout != null) {
                    i = R.id.iv_info;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_info);
                    if (imageView != null) {
                        i = R.id.iv_logout;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_logout);
                        if (imageView2 != null) {
                            i = R.id.logout_desc;
                            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.logout_desc);
                            if (textView != null) {
                                i = R.id.logout_title;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.logout_title);
                                if (textView2 != null) {
                                    // img_container fills the imageContainer parameter, which the
                                    // constructor does not keep. iv_info becomes infoIcon,
                                    // iv_logout logoutIcon, logout_desc descriptionText and
                                    // logout_title titleText.
                                    return new DialogBinding((RelativeLayout) inflate, button, button2, relativeLayout, imageView, imageView2, textView, textView2);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Bookmark-dialog constructor: the same RelativeLayout fills both rootView and rootLayout.
     */
    public DialogBinding(@NonNull RelativeLayout rootLayout,
                          @NonNull Button cancelButton,
                          @NonNull Button submitButton,
                          @NonNull RelativeLayout rootLayout1,
                          @NonNull TextView descriptionText,
                          @NonNull EditText descriptionText1,
                          @NonNull TextView titleText,
                          @NonNull View infoIcon) {
        this.layoutType = 0;
        this.rootView = rootLayout;
        this.rootLayout = rootLayout;
        this.cancelButton = cancelButton;
        this.submitButton = submitButton;
        this.descriptionText = descriptionText;
        this.infoIcon = descriptionText1;
        this.titleText = titleText;
        this.logoutIcon = infoIcon;
    }

    /**
     * Logout-dialog constructor; parameter names match the fields they fill, and rootView and
     * rootLayout again share one view.
     */
    public DialogBinding(@NonNull RelativeLayout rootLayout,
                          @NonNull Button cancelButton,
                          @NonNull Button submitButton,
                          @NonNull RelativeLayout imageContainer,
                          @NonNull ImageView infoIcon,
                          @NonNull ImageView logoutIcon,
                          @NonNull TextView descriptionText,
                          @NonNull TextView titleText) {
        this.layoutType = 2;
        this.rootView = rootLayout;
        this.rootLayout = rootLayout;
        this.cancelButton = cancelButton;
        this.submitButton = submitButton;
        this.infoIcon = infoIcon;
        this.logoutIcon = logoutIcon;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
    }

    /**
     * NestedScrollView-rooted constructor with layoutType 1. Here rootView and rootLayout are
     * different views, which is why getRootLayout must check the type.
     */
    public DialogBinding(@NonNull NestedScrollView rootView,
                          @NonNull TextInputLayout cancelButton,
                          @NonNull EditText infoIcon,
                          @NonNull EditText submitButton,
                          @NonNull RelativeLayout rootLayout,
                          @NonNull TextInputLayout descriptionText,
                          @NonNull ImageView titleText,
                          @NonNull AppCompatButton logoutIcon) {
        this.layoutType = 1;
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.infoIcon = infoIcon;
        this.submitButton = submitButton;
        this.rootLayout = rootLayout;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
        this.logoutIcon = logoutIcon;
    }

    /**
     * Type 0 returns rootLayout and every other type returns rootView. For types 0 and 2 these are
     * the same view, so only type 1 changes the outcome: it returns the scroll view rather than
     * the inner RelativeLayout.
     */
    @NonNull
    public View getRootLayout() {
        switch (this.layoutType) {
            case 0:
                return this.rootLayout;
            default:
                return this.rootView;
        }
    }
}
