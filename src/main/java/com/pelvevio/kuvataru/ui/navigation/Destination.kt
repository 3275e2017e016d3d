package com.pelvevio.kuvataru.ui.navigation

/**
 * The screens of the navigation graph, as keys of its back stack.
 */
sealed interface Destination {
    data object Dashboard : Destination

    data class Editor(val pathId: Long? = null, val templateType: String? = null) : Destination

    data class ChildMode(val pathId: Long) : Destination

    data object Stickers : Destination
}
