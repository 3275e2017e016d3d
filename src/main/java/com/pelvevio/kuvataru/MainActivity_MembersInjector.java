/*
 * Fills MainActivity's userPreferencesRepository and backupManager fields. create stores one
 * provider per field, and injectMembers takes an instance from each and hands it to the matching
 * static setter. The setters assign the fields directly, so both fields must stay reachable from
 * this package.
 */
package com.pelvevio.kuvataru;

import com.pelvevio.kuvataru.data.backup.BackupManager;
import com.pelvevio.kuvataru.data.preferences.UserPreferencesRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<UserPreferencesRepository> userPreferencesRepositoryProvider;

  private final Provider<BackupManager> backupManagerProvider;

  private MainActivity_MembersInjector(
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider,
      Provider<BackupManager> backupManagerProvider) {
    this.userPreferencesRepositoryProvider = userPreferencesRepositoryProvider;
    this.backupManagerProvider = backupManagerProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The repository is set before the backup manager; each get runs once per injection, so
    // whether a fresh or shared object arrives depends on the binding's scope.
    injectUserPreferencesRepository(instance, userPreferencesRepositoryProvider.get());
    injectBackupManager(instance, backupManagerProvider.get());
  }

  public static MembersInjector<MainActivity> create(
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider,
      Provider<BackupManager> backupManagerProvider) {
    return new MainActivity_MembersInjector(userPreferencesRepositoryProvider, backupManagerProvider);
  }

  public static void injectUserPreferencesRepository(MainActivity instance,
      UserPreferencesRepository userPreferencesRepository) {
    instance.userPreferencesRepository = userPreferencesRepository;
  }

  public static void injectBackupManager(MainActivity instance, BackupManager backupManager) {
    instance.backupManager = backupManager;
  }
}
