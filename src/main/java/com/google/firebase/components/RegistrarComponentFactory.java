/*
 * Builds a component value from the container when the framework asks for it, either as a fixed
 * value or by letting a Crashlytics registrar build its instance.
 */
package com.google.firebase.components;

import com.google.firebase.crashlytics.CrashlyticsRegistrar;

/**
 * Component factory that calls {@code Component.fixedValue} when {@link #method} is 0
 * and {@code CrashlyticsRegistrar.buildCrashlytics} otherwise.
 */



public final   class RegistrarComponentFactory implements ComponentFactory {
  /**
   * The same object is used for every create call, and the fixed-value branch passes it along as
   * the value.
   */
  public final Object receiver;
    /**
     * Any value other than 0 takes the Crashlytics branch, which casts receiver and throws
     * ClassCastException if receiver is not a CrashlyticsRegistrar.
     */
    public final int method;

  public RegistrarComponentFactory(final Object receiver, final int method) {
    this.method = method;
    this.receiver = receiver;
  }

  @Override
  public final Object create(final ComponentContainer container) {
      // The container goes to both branches unchanged.
      switch (method) {
          case 0:
              return Component.fixedValue(receiver, container);
          default:
              return CrashlyticsRegistrar.buildCrashlytics(((CrashlyticsRegistrar) receiver), container);
      }
  }
}
