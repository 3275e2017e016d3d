/*
 * Step row tied to a path by pathId and ordered by position, with a done flag, an optional timer
 * and optional media.
 */
package com.pelvevio.kuvataru.data.local.entities

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * CASCADE removes a path's steps when its row is deleted, so deletePath needs no separate step
 * cleanup.
 */
@Entity(
    tableName = "path_steps",
    foreignKeys = [ForeignKey(
        entity = PathEntity::class,
        parentColumns = ["id"],
        childColumns = ["pathId"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index(value = ["pathId"])]
)
data class PathStepEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val pathId: Long,
    val imageId: String,
    val imageUri: String? = null,
    val text: String,
    val position: Int,
    val isDone: Boolean = false,
    val timerDurationSeconds: Int = 0,
    val audioUri: String? = null
)
