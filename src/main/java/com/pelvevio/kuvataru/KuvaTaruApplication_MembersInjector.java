/*
 * Sets KuvaTaruApplication's workerFactory field: create wraps a provider, and injectMembers takes
 * a HiltWorkerFactory from it and passes it to the static injectWorkerFactory.
 */
package com.pelvevio.kuvataru;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class KuvaTaruApplication_MembersInjector implements MembersInjector<KuvaTaruApplication> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  private KuvaTaruApplication_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
  }

  @Override
  public void injectMembers(KuvaTaruApplication instance) {
    // get is called at injection time, not at construction, so the factory is resolved only when
    // an instance is injected.
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  public static MembersInjector<KuvaTaruApplication> create(
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new KuvaTaruApplication_MembersInjector(workerFactoryProvider);
  }

  /**
   * Injects the workerFactory property
   */
  public static void injectWorkerFactory(KuvaTaruApplication instance,
      HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
