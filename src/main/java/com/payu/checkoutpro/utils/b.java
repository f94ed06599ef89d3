package com.payu.checkoutpro.utils;

import androidx.transition.e0;

/**
 * App code under an R8 name: the directories probed for su and busybox by the splash root checks.
 */
public final class b {
    public static final String[] b = e0.f();
}
