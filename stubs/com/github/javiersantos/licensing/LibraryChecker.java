// Stand-in for the licensing library's LibraryChecker (not served). The licence server it stands in
// for always refuses: every check answers "not licensed".
package com.github.javiersantos.licensing;

import android.content.Context;

public class LibraryChecker {
    /** The server's reply code for an unlicensed user. */
    public static final int NOT_LICENSED = 0x1;
    private final ServerManagedPolicy policy;

    /**
     * The context and key are ignored, and the answer comes from the policy alone.
     */
    public LibraryChecker(Context context, ServerManagedPolicy policy, String publicKey) {
        this.policy = policy;
    }

    /** Checks the licence. */
    public void a(LicenseCheckerCallback callback) {
        if (policy.allowAccess()) {
            callback.allow(0);
        } else {
            callback.dontAllow(NOT_LICENSED);
        }
    }

    public void onDestroy() {
    }
}
