package com.raltarel.app.splash;

import androidx.transition.e0;

/**
 * The directories probed for su and busybox by the splash root checks.
 */
public final class RootCheckDirectories {
    public static final String[] BINARY_DIRS = e0.f();
}
