// Stand-in for PiracyChecker's InstallerID (not served): an allowed installer and its package names.
package com.github.javiersantos.piracychecker.enums;

import java.util.Collections;
import java.util.List;

public enum InstallerID {
    GOOGLE_PLAY("com.android.vending");

    private final String packageName;

    InstallerID(String packageName) {
        this.packageName = packageName;
    }

    /**
     * This gives one name only, while the library's GOOGLE_PLAY lists two.
     */
    public List<String> toIDs() {
        return Collections.singletonList(packageName);
    }
}
