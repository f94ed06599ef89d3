// Stand-in for Firebase's inject.Deferred (not served): only its handler interface is named.
package com.google.firebase.inject;

public interface Deferred {
    interface DeferredHandler {
        void handle(Provider provider);
    }
}
