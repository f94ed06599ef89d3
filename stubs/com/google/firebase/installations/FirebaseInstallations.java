// Stand-in for Firebase Installations (not served): one installation per app, created on first request.
package com.google.firebase.installations;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseInstallations {
    private static final Map<FirebaseApp, FirebaseInstallations> INSTANCES = new HashMap<>();
    private final FirebaseApp app;

    private FirebaseInstallations(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseInstallations a(FirebaseApp app) {
        return INSTANCES.computeIfAbsent(app, FirebaseInstallations::new);
    }
}
