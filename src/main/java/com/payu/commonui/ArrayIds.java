/*
 * Holds fixed integer ids that other classes refer to by name. Three are compile-time constants,
 * and userCancellationFeedback is assigned when the class is initialized.
 */
package com.payu.commonui;

public final class ArrayIds {
    /**
     * Compile-time constants are copied into calling classes, so changing one requires those
     * callers to be rebuilt.
     */
    public static final int com_google_android_gms_fonts_certs = 2130903040;
    public static final int com_google_android_gms_fonts_certs_dev = 2130903041;
    public static final int com_google_android_gms_fonts_certs_prod = 2130903042;
    public static final int userCancellationFeedback;

    static {
        // Assigned in a static block, so this field is not a constant and callers read it at run
        // time.
        userCancellationFeedback = 2130903045;
    }
}
