/*
 * Adapts EditorViewModel_Factory to the EditorViewModel.Factory interface, so callers pass only
 * the path id and template type while the wrapped factory supplies the other dependencies.
 */
package com.pelvevio.kuvataru.ui.screens.editor;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class EditorViewModel_Factory_Impl implements EditorViewModel.Factory {
  private final EditorViewModel_Factory delegateFactory;

  EditorViewModel_Factory_Impl(EditorViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public EditorViewModel create(Long idPath, String templateType) {
    return delegateFactory.get(idPath, templateType);
  }

  /**
   * Both static methods wrap one new adapter in an InstanceFactory, whose get returns that same
   * adapter each time; they differ only in the Provider type they return.
   */
  public static Provider<EditorViewModel.Factory> create(EditorViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new EditorViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<EditorViewModel.Factory> createFactoryProvider(
      EditorViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new EditorViewModel_Factory_Impl(delegateFactory));
  }
}
