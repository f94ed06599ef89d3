package com.google.firebase.components;

import com.google.firebase.crashlytics.CrashlyticsRegistrar;

/**
 * Component factory that calls {@code Component.e} when {@link #a} is 0
 * and {@code CrashlyticsRegistrar.a} otherwise.
 */



public final   class d implements ComponentFactory {
  public final Object b;
    /**
     * Any value other than 0 takes the Crashlytics branch, which casts b and throws
     * ClassCastException if b is not a CrashlyticsRegistrar.
     */
    public final int a;

  public d(final Object receiver, final int method) {
    a = method;
    b = receiver;
  }

  @Override
  public final Object create(final ComponentContainer container) {
      switch (a) {
          case 0:
              return Component.e(b, container);
          default:
              return CrashlyticsRegistrar.a(((CrashlyticsRegistrar) b), container);
      }
  }
}
