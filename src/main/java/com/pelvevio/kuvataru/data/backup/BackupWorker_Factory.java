/*
 * Creates BackupWorker objects from a Context and WorkerParameters supplied on each call; the
 * factory keeps no state, so create() always returns one shared instance.
 */
package com.pelvevio.kuvataru.data.backup;

import android.content.Context;

import androidx.work.WorkerParameters;

public final class BackupWorker_Factory {
  public BackupWorker_Factory() {
  }

  public BackupWorker get(Context appContext, WorkerParameters workerParams) {
    return newInstance(appContext, workerParams);
  }

  public static BackupWorker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BackupWorker newInstance(Context appContext, WorkerParameters workerParams) {
    return new BackupWorker(appContext, workerParams);
  }

  /**
   * Holder idiom: the JVM initializes INSTANCE on first access to this nested class, without
   * explicit locking.
   */
  private static final class InstanceHolder {
    static final BackupWorker_Factory INSTANCE = new BackupWorker_Factory();
  }
}
