// Stand-in for the PayU checkout UI's Utils (not served): the number-format check.
package com.payu.ui.model.utils;

public final class Utils {
    private Utils() {}

    /** True for a non-empty run of ASCII digits. */
    public static boolean isValidNumberFormat(String value) {
        return value != null && value.matches("[0-9]+");
    }
}
