/*
 * Supplies PathDao for Dagger by taking the database from its provider and asking DatabaseModule
 * for the DAO, so each get() call goes through the module's providePathDao.
 */
package com.pelvevio.kuvataru.di;

import com.pelvevio.kuvataru.data.local.KuvaTaruDatabase;
import com.pelvevio.kuvataru.data.local.dao.PathDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvidePathDaoFactory implements Factory<PathDao> {
  private final Provider<KuvaTaruDatabase> databaseProvider;

  private DatabaseModule_ProvidePathDaoFactory(Provider<KuvaTaruDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PathDao get() {
    return providePathDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvidePathDaoFactory create(
      Provider<KuvaTaruDatabase> databaseProvider) {
    return new DatabaseModule_ProvidePathDaoFactory(databaseProvider);
  }

  public static PathDao providePathDao(KuvaTaruDatabase database) {
    // checkNotNullFromProvides throws if the module method returns null, so a null DAO fails here
    // rather than later where it is used.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providePathDao(database));
  }
}
