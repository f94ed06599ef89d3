// Stand-in for PayU code in Glide's provider package (not served): the caller, run when the EMI
// options event fires, does not show its meaning, so it only takes the context and a() does nothing.
package com.bumptech.glide.provider;

import android.content.Context;

public class b {
    public b(Context context) {
    }

    public void a() {
    }
}
