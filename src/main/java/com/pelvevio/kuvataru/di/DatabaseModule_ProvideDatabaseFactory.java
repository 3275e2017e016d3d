/*
 * A Dagger factory that produces the database by passing the context from its provider to
 * DatabaseModule.provideDatabase. It keeps no instance, so each get() calls the module again. The
 * static provideDatabase lets generated code call the module without a factory, and
 * checkNotNullFromProvides throws if the module returns null.
 */
package com.pelvevio.kuvataru.di;

import android.content.Context;
import com.pelvevio.kuvataru.data.local.KuvaTaruDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideDatabaseFactory implements Factory<KuvaTaruDatabase> {
  private final Provider<Context> contextProvider;

  private DatabaseModule_ProvideDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public KuvaTaruDatabase get() {
    return provideDatabase(contextProvider.get());
  }

  public static DatabaseModule_ProvideDatabaseFactory create(Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideDatabaseFactory(contextProvider);
  }

  public static KuvaTaruDatabase provideDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDatabase(context));
  }
}
