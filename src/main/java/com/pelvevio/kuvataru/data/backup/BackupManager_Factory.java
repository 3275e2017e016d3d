/*
 * Builds BackupManager instances for Dagger: get() takes a Context from the stored provider on
 * each call and passes it to newInstance, so every get() constructs a new BackupManager.
 */
package com.pelvevio.kuvataru.data.backup;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BackupManager_Factory implements Factory<BackupManager> {
  private final Provider<Context> contextProvider;

  private BackupManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BackupManager get() {
    return newInstance(contextProvider.get());
  }

  public static BackupManager_Factory create(Provider<Context> contextProvider) {
    return new BackupManager_Factory(contextProvider);
  }

  public static BackupManager newInstance(Context context) {
    return new BackupManager(context);
  }
}
