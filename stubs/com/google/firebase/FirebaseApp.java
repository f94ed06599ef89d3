// Stand-in for FirebaseApp (not served): one default app.
package com.google.firebase;

public final class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();

    private FirebaseApp() {
    }

    public static FirebaseApp getInstance() {
        // This never throws, unlike Firebase before the app is initialized.
        return DEFAULT;
    }
}
