// Stand-in for the licensing library's LicenseCheckerCallback (not served).
package com.github.javiersantos.licensing;

public interface LicenseCheckerCallback {
    void allow(int reason);

    void dontAllow(int reason);

    void applicationError(int errorCode);
}
