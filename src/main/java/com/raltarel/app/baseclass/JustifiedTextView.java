/*
 * Turns on inter-word justification in the constructor on API 29 (Q) and later; earlier versions
 * keep default alignment. Only the (Context, AttributeSet) constructor used by layout inflation is
 * declared.
 */
package com.raltarel.app.baseclass;

import android.content.Context;
import android.graphics.text.LineBreaker;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose lines are justified (inter-word) where the platform supports it.
 */
public class JustifiedTextView extends AppCompatTextView {
    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setJustificationMode(LineBreaker.JUSTIFICATION_MODE_INTER_WORD);
        }
    }
}
