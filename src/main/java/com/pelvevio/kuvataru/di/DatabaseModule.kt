/*
 * Tells Hilt how to get the database and its two data access objects in the app-wide component.
 * The database is a singleton built from the application context. The DAO providers have no scope,
 * so each injection asks that single database for its DAO again.
 */
package com.pelvevio.kuvataru.di

import android.content.Context
import com.pelvevio.kuvataru.data.local.KuvaTaruDatabase
import com.pelvevio.kuvataru.data.local.dao.PathDao
import com.pelvevio.kuvataru.data.local.dao.ProfileDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): KuvaTaruDatabase =
        KuvaTaruDatabase.getDatabase(context)

    @Provides
    fun providePathDao(database: KuvaTaruDatabase): PathDao = database.pathDao()

    @Provides
    fun provideProfileDao(database: KuvaTaruDatabase): ProfileDao = database.profileDao()
}
