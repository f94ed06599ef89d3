package com.payu.checkoutpro.utils;

import com.raltarel.app.splash.RootCheckLists;

/**
 * App code under an R8 name: the directories probed for su and busybox by the splash root checks.
 */
public final class b {
    public static final String[] b = RootCheckLists.binaryDirs();
}
