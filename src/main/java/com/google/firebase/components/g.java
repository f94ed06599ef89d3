package com.google.firebase.components;

import com.google.firebase.FirebaseApp;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallations;

/**
 * Provider that returns {@code ComponentDiscovery.a} of a name when {@link #a} is 0
 * and {@code FirebaseInstallations.a} of an app otherwise.
 */
public final  class g implements Provider {
  public final Object b;
    /**
     * 0 needs b to be a String and any other value needs a FirebaseApp; a wrong pairing fails with
     * ClassCastException in get().
     */
    public final int a;

  public g(final Object receiver, final int method) {
    a = method;
    b = receiver;
  }

  @Override
  public final Object get() {
      switch (a) {
          case 0:
              return ComponentDiscovery.a((String) b);
          default:
              return FirebaseInstallations.a((FirebaseApp) b);
      }
  }
}
