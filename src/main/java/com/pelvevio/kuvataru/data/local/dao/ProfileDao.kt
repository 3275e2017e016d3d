/*
 * Room access to child profiles: the list is a Flow kept sorted by name, while a single lookup is
 * a one-shot suspend call that returns null for an unknown id.
 */
package com.pelvevio.kuvataru.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.pelvevio.kuvataru.data.local.entities.ChildProfileEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ProfileDao {
    @Query("SELECT * FROM child_profiles ORDER BY name ASC")
    fun getAllProfiles(): Flow<List<ChildProfileEntity>>

    @Query("SELECT * FROM child_profiles WHERE id = :id")
    suspend fun getProfileById(id: Long): ChildProfileEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProfile(profile: ChildProfileEntity): Long

    /**
     * Matches the row by primary key; a profile with no stored row changes nothing.
     */
    @Update
    suspend fun updateProfile(profile: ChildProfileEntity)

    @Delete
    suspend fun deleteProfile(profile: ChildProfileEntity)
}
