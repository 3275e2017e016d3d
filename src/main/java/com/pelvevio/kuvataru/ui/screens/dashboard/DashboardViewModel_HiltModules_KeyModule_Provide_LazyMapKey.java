/*
 * Holds the class name string that keys DashboardViewModel's entry in Hilt's view model key set.
 */
package com.pelvevio.kuvataru.ui.screens.dashboard;

public final class DashboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static DashboardViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelvevio.kuvataru.ui.screens.dashboard.DashboardViewModel";
}
