/*
 * Puts BackupWorker's assisted factory into a Dagger multibound map, keyed by the worker's full
 * class name so that a lookup by that name finds it.
 */
package com.pelvevio.kuvataru.data.backup;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface BackupWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.pelvevio.kuvataru.data.backup.BackupWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(BackupWorker_AssistedFactory factory);
}
