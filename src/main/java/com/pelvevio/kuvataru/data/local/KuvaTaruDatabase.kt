/*
 * Declares the Room database over paths, their steps and child profiles, exposing one DAO per area
 * and a single process-wide instance built lazily under double-checked locking.
 */
package com.pelvevio.kuvataru.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.pelvevio.kuvataru.data.local.dao.PathDao
import com.pelvevio.kuvataru.data.local.dao.ProfileDao
import com.pelvevio.kuvataru.data.local.entities.ChildProfileEntity
import com.pelvevio.kuvataru.data.local.entities.PathEntity
import com.pelvevio.kuvataru.data.local.entities.PathStepEntity

@Database(
    entities = [PathEntity::class, PathStepEntity::class, ChildProfileEntity::class],
    version = 6,
    exportSchema = false
)
abstract class KuvaTaruDatabase : RoomDatabase() {

    abstract fun pathDao(): PathDao
    abstract fun profileDao(): ProfileDao

    companion object {
        /**
         * Volatile makes the instance written by one thread visible to the unlocked read in
         * getDatabase.
         */
        @Volatile
        private var INSTANCE: KuvaTaruDatabase? = null

        fun getDatabase(context: Context): KuvaTaruDatabase {
            return INSTANCE ?: synchronized(this) {
                // A thread that waited for the lock returns the instance built meanwhile.
                INSTANCE?.let { return it }
                // The application context keeps the long-lived instance from holding on to an
                // activity.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    KuvaTaruDatabase::class.java,
                    "kuvataru_database"
                )
                .fallbackToDestructiveMigration()
                .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
