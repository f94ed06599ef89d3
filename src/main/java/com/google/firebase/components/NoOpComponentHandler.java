/*
 * Forwards a deferred provider to OptionalProvider.noOpHandle and answers registrar processing
 * with the registrar's own component list.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.List;

/**
 * One stateless object serves as both a deferred handler and a registrar processor.
 */
public final  class NoOpComponentHandler implements Deferred.DeferredHandler, ComponentRegistrarProcessor {
  @Override
  public final void handle(final Provider provider) {
    OptionalProvider.noOpHandle(provider);
  }

  @Override
  public final List processRegistrar(final ComponentRegistrar registrar) {
    // The list is returned as the registrar gives it, with no filtering or wrapping.
    return registrar.getComponents();
  }
}
