// Stand-in for Firebase Installations (not served): the one installation of the one (default) app.
package com.google.firebase.installations;

import com.google.firebase.FirebaseApp;

public final class FirebaseInstallations {
    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();

    private FirebaseInstallations() {
    }

    public static FirebaseInstallations getInstance(FirebaseApp app) {
        // The app argument is ignored, where Firebase keeps one instance per FirebaseApp.
        return INSTANCE;
    }
}
