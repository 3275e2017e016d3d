/*
 * A Dagger factory that produces a ProfileDao by taking the database from its provider on each
 * get() and asking it for the DAO. The constructor is private, so instances come only from
 * create(). The static provideProfileDao turns a null result from the module into an exception.
 */
package com.pelvevio.kuvataru.di;

import com.pelvevio.kuvataru.data.local.KuvaTaruDatabase;
import com.pelvevio.kuvataru.data.local.dao.ProfileDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideProfileDaoFactory implements Factory<ProfileDao> {
  private final Provider<KuvaTaruDatabase> databaseProvider;

  private DatabaseModule_ProvideProfileDaoFactory(Provider<KuvaTaruDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ProfileDao get() {
    return provideProfileDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideProfileDaoFactory create(
      Provider<KuvaTaruDatabase> databaseProvider) {
    return new DatabaseModule_ProvideProfileDaoFactory(databaseProvider);
  }

  public static ProfileDao provideProfileDao(KuvaTaruDatabase database) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideProfileDao(database));
  }
}
