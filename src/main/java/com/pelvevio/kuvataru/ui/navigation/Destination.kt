package com.pelvevio.kuvataru.ui.navigation

/**
 * The screens of the navigation graph, as keys of its back stack; Serializable, so the stack can
 * be saved with the activity's state.
 */
sealed interface Destination : java.io.Serializable {
    /**
     * As data objects, these deserialize back to their single instance, so equality holds on a
     * restored back stack.
     */
    data object Dashboard : Destination

    data class Editor(val pathId: Long? = null, val templateType: String? = null) : Destination

    data class ChildMode(val pathId: Long) : Destination

    data object Stickers : Destination
}
