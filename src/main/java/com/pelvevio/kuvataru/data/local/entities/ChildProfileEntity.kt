/*
 * Stored child profile whose avatar may be a resource id or a URI, with streak fields that start
 * at zero.
 */
package com.pelvevio.kuvataru.data.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "child_profiles")
data class ChildProfileEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val name: String,
    val avatarResId: Int? = null,
    val avatarUri: String? = null,
    val streakCount: Int = 0,
    val lastCompletedTimestamp: Long = 0L
)
