// Stand-in for PiracyChecker's licence callback (not served): hands the licence answer to the checker.
package com.github.javiersantos.piracychecker;

import com.github.javiersantos.licensing.LicenseCheckerCallback;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;

public final class PiracyChecker$verify$1 implements LicenseCheckerCallback {
    private final PiracyChecker checker;

    public PiracyChecker$verify$1(PiracyChecker checker) {
        this.checker = checker;
    }

    @Override
    public void allow(int reason) {
        checker.b(true);
    }

    @Override
    public void dontAllow(int reason) {
        checker.b(false);
    }

    @Override
    public void applicationError(int errorCode) {
        if (checker.g != null) {
            // The error code is ignored and NOT_LICENSED is always reported, while the library
            // maps each code to its own error.
            checker.g.c(PiracyCheckerError.NOT_LICENSED);
        }
    }
}
