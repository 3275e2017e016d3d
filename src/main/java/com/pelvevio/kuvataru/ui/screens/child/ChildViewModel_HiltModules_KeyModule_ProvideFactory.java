/*
 * Dagger factory for KeyModule's boolean entry: get() boxes the module's constant true. The
 * factory has no state, so create() always returns one shared instance.
 */
package com.pelvevio.kuvataru.ui.screens.child;

import dagger.internal.Factory;

public final class ChildViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChildViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChildViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ChildViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChildViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
