// Stand-in for Crashlytics' component registrar (not served): builds the (no-op) FirebaseCrashlytics.
package com.google.firebase.crashlytics;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;

import java.util.Collections;
import java.util.List;

public final class CrashlyticsRegistrar implements ComponentRegistrar {
    public static FirebaseCrashlytics buildCrashlytics(CrashlyticsRegistrar registrar, ComponentContainer container) {
        return FirebaseCrashlytics.getInstance();
    }

    @Override
    public List getComponents() {
        // Lists the class itself, where Crashlytics lists Component objects.
        return Collections.singletonList(FirebaseCrashlytics.class);
    }
}
