/*
 * Holds, as a string, the class name used as the lazy map key for the key-set entry.
 */
package com.pelvevio.kuvataru.ui.screens.editor;

public final class EditorViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static EditorViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelvevio.kuvataru.ui.screens.editor.EditorViewModel";
}
