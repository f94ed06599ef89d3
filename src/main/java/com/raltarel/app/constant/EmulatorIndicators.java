/*
 * Lists groups of file paths as arrays. detect reports whether any path in a given array exists on
 * the device, checking in array order and stopping at the first one found.
 */
package com.raltarel.app.constant;

import java.io.File;

/**
 * Files whose presence marks an emulator, in the groups the splash check probes.
 */
public final class EmulatorIndicators {
    /** QEMU pipes. */
    public static final String[] PRIMARY = {"/dev/socket/qemud", "/dev/qemu_pipe"};
    /** QEMU drivers and properties. */
    public static final String[] SECONDARY = {"/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace", "/system/bin/qemu-props"};
    /** Genymotion sockets. */
    public static final String[] TERTIARY = {"/dev/socket/genyd", "/dev/socket/baseband_genyd"};
    /** x86 and VirtualBox images. */
    public static final String[] EXTRA = {"ueventd.android_x86.rc", "x86.prop", "ueventd.ttVM_x86.rc", "init.ttVM_x86.rc", "fstab.ttVM_x86", "fstab.vbox86", "init.vbox86.rc", "ueventd.vbox86.rc"};
    /** Andy and Nox images. */
    public static final String[] FALLBACK = {"fstab.andy", "ueventd.andy.rc", "fstab.nox", "init.nox.rc", "ueventd.nox.rc"};
    /** Kernel driver names of the emulator, searched in /proc. */
    public static final String[] PROC_SIGNATURES = {"goldfish"};

    /** True when any file of the group exists; relative names are taken from the root. */
    public static boolean detect(String[] files) {
        // An empty array skips the loop and returns false.
        for (String name : files) {
            // A name without a leading slash, such as "x86.prop", is checked as "/x86.prop".
            if (new File(name.startsWith("/") ? name : "/" + name).exists()) {
                return true;
            }
        }
        return false;
    }
}
