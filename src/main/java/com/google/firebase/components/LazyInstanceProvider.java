/*
 * Defers creating an object until get() is called, then builds it through one of two static
 * factories using the stored receiver.
 */
package com.google.firebase.components;

import com.google.firebase.FirebaseApp;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallations;

/**
 * Provider that returns {@code ComponentDiscovery.instantiate} of a name when {@link #method} is 0
 * and {@code FirebaseInstallations.getInstance} of an app otherwise.
 */
public final  class LazyInstanceProvider implements Provider {
  /**
   * Passed as the sole argument to whichever factory method selects.
   */
  public final Object receiver;
    /**
     * 0 needs receiver to be a String and any other value needs a FirebaseApp; a wrong pairing fails with
     * ClassCastException in get().
     */
    public final int method;

  public LazyInstanceProvider(final Object receiver, final int method) {
    this.method = method;
    this.receiver = receiver;
  }

  @Override
  public final Object get() {
      // Nothing is cached here, so each get() calls the factory again.
      switch (method) {
          case 0:
              return ComponentDiscovery.instantiate((String) receiver);
          default:
              return FirebaseInstallations.getInstance((FirebaseApp) receiver);
      }
  }
}
