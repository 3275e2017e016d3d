/*
 * Room relation result: one path row plus every path_steps row whose pathId equals its id; the
 * relation applies no ordering, so position gives the step order.
 */
package com.pelvevio.kuvataru.data.local.dao

import androidx.room.Embedded
import androidx.room.Relation
import com.pelvevio.kuvataru.data.local.entities.PathEntity
import com.pelvevio.kuvataru.data.local.entities.PathStepEntity

data class PathWithSteps(
    @Embedded val path: PathEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "pathId"
    )
    val steps: List<PathStepEntity>
)
