// Stand-in for PayU socket verification's progress dialog (not served): shows the merchant's view, or a spinner on a clear background.
package com.payu.socketverification.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ProgressBar;

public class PayUProgressDialog extends Dialog {
    public PayUProgressDialog(Context context, View customView) {
        super(context);
        if (customView != null) {
            setContentView(customView);
        }
    }

    public void setPayUDialogSettings(Context context) {
        setContentView(new ProgressBar(context));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
