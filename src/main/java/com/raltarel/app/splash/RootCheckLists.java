/*
 * Shared string tables for the splash root checks. They hold the package names passed to the
 * RootBeer app checks, the system mount points tested for read-write mounts, and the directories
 * probed for su and busybox files. SYSTEM_PATHS holds exactly the 7 entries that the mount check
 * indexes.
 */
package com.raltarel.app.splash;

/**
 * The package and path lists of the splash root checks.
 */
public final class RootCheckLists {
    /** Root management apps. */
    public static final String[] ROOT_MANAGEMENT_APPS = {
            "com.noshufou.android.su", "com.noshufou.android.su.elite", "eu.chainfire.supersu",
            "com.koushikdutta.superuser", "com.thirdparty.superuser", "com.yellowes.su",
            "com.topjohnwu.magisk", "com.kingroot.kinguser", "com.kingo.root"
    };
    /** Apps that need or hide root. */
    public static final String[] DANGEROUS_APPS = {
            "com.koushikdutta.rommanager", "com.dimonvideo.luckypatcher", "com.chelpus.lackypatch",
            "com.ramdroid.appquarantine", "de.robv.android.xposed.installer", "com.saurik.substrate"
    };
    /** System paths that must not be mounted read-write. */
    public static final String[] SYSTEM_PATHS = {
            "/system", "/system/bin", "/system/sbin", "/system/xbin", "/vendor/bin", "/sbin", "/etc"
    };
    /** Directories that may hold an su binary; each ends with '/'. */
    public static final String[] BINARY_DIRS = {
            "/data/local/", "/data/local/bin/", "/data/local/xbin/", "/sbin/", "/su/bin/",
            "/system/bin/", "/system/bin/.ext/", "/system/bin/failsafe/", "/system/sd/xbin/",
            "/system/usr/we-need-root/", "/system/xbin/", "/cache/", "/data/", "/dev/"
    };

    /**
     * Returns a fresh copy, so a caller that changes its array leaves the shared BINARY_DIRS
     * untouched.
     */
    public static String[] binaryDirs() {
        return BINARY_DIRS.clone();
    }
}
