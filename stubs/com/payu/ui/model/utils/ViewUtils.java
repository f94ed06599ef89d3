// Stand-in for the PayU checkout UI's ViewUtils (PayU internals, not served): enabling views and input stroke colours, the network check, the snackbar and the keyboard.
package com.payu.ui.model.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.raltarel.app.R;

public final class ViewUtils {
    public static final ViewUtils INSTANCE = new ViewUtils();

    private ViewUtils() {
    }

    public void enableView(View view) {
        view.setEnabled(true);
    }

    public void disableView(View view) {
        view.setEnabled(false);
    }

    /** Strokes the box in the merchant's colour, or in the default colour when the merchant set none. */
    public static void updateStrokeColor(Context context, TextInputLayout layout, String color, int defaultColor) {
        layout.setBoxStrokeColor(color != null ? Color.parseColor(color) : ContextCompat.getColor(context, defaultColor));
    }

    /** Strokes the box in the plain (not highlighted) colour. */
    public static void updateStrokeColor(Context context, TextInputLayout layout) {
        layout.setBoxStrokeColor(ContextCompat.getColor(context, R.color.payu_stroke_default));
    }

    public static boolean isInternetAvailable(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** Shows the message with the icon before it at the bottom of the activity; nothing without an activity. */
    public static void showSnackBar(String message, int icon, Activity activity) {
        if (activity == null) {
            return;
        }
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), String.valueOf(message), Snackbar.LENGTH_LONG);
        ((TextView) snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text))
                .setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        snackbar.show();
    }

    public static void hideSoftKeyboardFromToken(Activity activity, View view) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
