// Stand-in for Firebase components' OptionalProvider (not served): its no-op deferred handler.
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

public final class OptionalProvider {
    private OptionalProvider() {}

    public static void noOpHandle(Provider provider) {
    }
}
