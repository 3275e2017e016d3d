/*
 * Holds the class name string that keys ChildViewModel's entry in the view model key set.
 */
package com.pelvevio.kuvataru.ui.screens.child;

public final class ChildViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ChildViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelvevio.kuvataru.ui.screens.child.ChildViewModel";
}
