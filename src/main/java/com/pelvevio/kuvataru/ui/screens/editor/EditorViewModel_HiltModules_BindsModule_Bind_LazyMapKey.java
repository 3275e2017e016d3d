/*
 * Holds, as a string, the class name used as the lazy map key for the factory binding.
 */
package com.pelvevio.kuvataru.ui.screens.editor;

public final class EditorViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  static EditorViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelvevio.kuvataru.ui.screens.editor.EditorViewModel";
}
