/*
 * Registers EditorViewModel with Hilt's view-model lookup under its class key. One module binds
 * that key to the assisted EditorViewModel.Factory, and the other adds the same key to the key
 * set.
 */
package com.pelvevio.kuvataru.ui.screens.editor;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EditorViewModel_HiltModules {
  private EditorViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @HiltViewModelAssistedMap
    @LazyClassKey(EditorViewModel.class)
    public abstract Object bind(EditorViewModel.Factory factory);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(EditorViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
