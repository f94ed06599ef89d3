// Stand-in for PiracyChecker's DoNotAllowCallback (not served).
package com.github.javiersantos.piracychecker.callbacks;

import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.github.javiersantos.piracychecker.enums.PirateApp;

public interface DoNotAllowCallback {
    void b(PiracyCheckerError error, PirateApp app);
}
