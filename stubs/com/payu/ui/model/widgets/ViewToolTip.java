// Stand-in for the PayU checkout UI's ViewToolTip (PayU internals, not served): a tooltip that closes when tapped.
package com.payu.ui.model.widgets;

import android.view.View;

public final class ViewToolTip {
    public static final class Companion {
        public static final class TooltipView {
            public boolean shown = true;

            public static void onTooltipClick(TooltipView tooltip, View view) {
                tooltip.shown = false;
            }
        }
    }
}
