// Stand-in for PiracyChecker's OnErrorCallback (not served).
package com.github.javiersantos.piracychecker.callbacks;

import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.github.javiersantos.piracychecker.enums.PirateApp;

public interface OnErrorCallback {
    void c(PiracyCheckerError error);
}
