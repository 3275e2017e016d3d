/*
 * Holds the display data for one sticker: an id, name, integer milestone, icon vector and tint
 * color.
 */
package com.pelvevio.kuvataru.ui.screens.dashboard

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class Sticker(
    val id: String,
    val name: String,
    val milestone: Int,
    val icon: ImageVector,
    val color: Color
)
