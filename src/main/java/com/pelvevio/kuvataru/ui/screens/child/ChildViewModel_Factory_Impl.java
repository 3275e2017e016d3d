/*
 * Implements ChildViewModel.Factory by forwarding create(pathId) to the delegate's get, which
 * supplies the injected dependencies.
 */
package com.pelvevio.kuvataru.ui.screens.child;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class ChildViewModel_Factory_Impl implements ChildViewModel.Factory {
  private final ChildViewModel_Factory delegateFactory;

  ChildViewModel_Factory_Impl(ChildViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ChildViewModel create(long pathId) {
    return delegateFactory.get(pathId);
  }

  /**
   * Both static creators wrap a fresh implementation in an InstanceFactory, whose provider returns
   * that same object on every get; they differ only in the Provider type returned.
   */
  public static Provider<ChildViewModel.Factory> create(ChildViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ChildViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<ChildViewModel.Factory> createFactoryProvider(
      ChildViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ChildViewModel_Factory_Impl(delegateFactory));
  }
}
