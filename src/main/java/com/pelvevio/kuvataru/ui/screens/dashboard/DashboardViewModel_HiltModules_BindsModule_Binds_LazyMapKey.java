/*
 * Holds the class name string that keys DashboardViewModel's ViewModel binding in the lazy
 * class-key map.
 */
package com.pelvevio.kuvataru.ui.screens.dashboard;

public final class DashboardViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static DashboardViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelvevio.kuvataru.ui.screens.dashboard.DashboardViewModel";
}
