/*
 * Routine row owned by a profile through profileId; createdAt orders the DAO's path lists, and
 * both timestamps default to the time the object is constructed.
 */
package com.pelvevio.kuvataru.data.local.entities

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The index backs the query that filters paths by profileId.
 */
@Entity(
    tableName = "paths",
    indices = [Index(value = ["profileId"])]
)
data class PathEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val profileId: Long = 0,
    val title: String,
    val templateType: String,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
    val celebrationAudioUri: String? = null
)
