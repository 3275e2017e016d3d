/*
 * Holds, as a string, the class name that keys ChildViewModel's factory binding in the lazy
 * class-key map.
 */
package com.pelvevio.kuvataru.ui.screens.child;

public final class ChildViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  static ChildViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelvevio.kuvataru.ui.screens.child.ChildViewModel";
}
