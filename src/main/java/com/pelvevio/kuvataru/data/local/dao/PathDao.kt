/*
 * Room access to routines and their steps. The read queries return Flows that emit again whenever
 * the underlying tables change, and they list the newest paths first by createdAt. All three read
 * queries are marked @Transaction, so each path and its step list are loaded in one consistent
 * read. Writes are suspend functions, and insertPath returns the row id that new PathStepEntity
 * rows need as their pathId before insertSteps can store them.
 */
package com.pelvevio.kuvataru.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.pelvevio.kuvataru.data.local.entities.PathEntity
import com.pelvevio.kuvataru.data.local.entities.PathStepEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PathDao {
    @Transaction
    @Query("SELECT * FROM paths ORDER BY createdAt DESC")
    fun getAllPathsWithSteps(): Flow<List<PathWithSteps>>

    @Transaction
    @Query("SELECT * FROM paths WHERE profileId = :profileId ORDER BY createdAt DESC")
    fun getAllPathsWithStepsForProfile(profileId: Long): Flow<List<PathWithSteps>>

    /**
     * Emits null for a missing id.
     */
    @Transaction
    @Query("SELECT * FROM paths WHERE id = :pathId")
    fun getPathWithStepsById(pathId: Long): Flow<PathWithSteps?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPath(path: PathEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSteps(steps: List<PathStepEntity>)

    @Update
    suspend fun updatePath(path: PathEntity)

    @Delete
    suspend fun deletePath(path: PathEntity)

    /**
     * Clears every step of one path but leaves the path row itself in place.
     */
    @Query("DELETE FROM path_steps WHERE pathId = :pathId")
    suspend fun deleteStepsByPathId(pathId: Long)

    @Update
    suspend fun updateStep(step: PathStepEntity)
}
