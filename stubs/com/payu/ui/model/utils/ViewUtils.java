// Stand-in for the PayU checkout UI's ViewUtils (PayU internals, not served): enabling views and input stroke colours.
package com.payu.ui.model.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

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
}
