// Stand-in for PiracyChecker's AllowCallback (not served).
package com.github.javiersantos.piracychecker.callbacks;

import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.github.javiersantos.piracychecker.enums.PirateApp;

public interface AllowCallback {
    void a();
}
