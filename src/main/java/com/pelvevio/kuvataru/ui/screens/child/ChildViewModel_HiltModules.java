/*
 * Two Dagger modules register ChildViewModel with Hilt's view model maps: BindsModule puts its
 * assisted factory into the assisted map, and KeyModule adds the class key to the key set.
 */
package com.pelvevio.kuvataru.ui.screens.child;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChildViewModel_HiltModules {
  private ChildViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map value is the factory rather than a view model, because a ChildViewModel can only be
     * built once a pathId is given.
     */
    @Binds
    @IntoMap
    @HiltViewModelAssistedMap
    @LazyClassKey(ChildViewModel.class)
    public abstract Object bind(ChildViewModel.Factory factory);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ChildViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
