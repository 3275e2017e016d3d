/*
 * Wires the app's screens into one Navigation 3 back stack of Destination keys. The composable
 * owns a saveable list of keys, and NavDisplay renders the entry for the key at its end. Each
 * screen's callbacks push or pop keys on that same list, so moving between screens is just
 * changing the list. The entryProvider maps each Destination subtype to a NavEntry that gets its
 * view model from Hilt. Editor and ChildMode pass their key's fields to assisted factories.
 */
package com.pelvevio.kuvataru.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.toMutableStateList
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.viewmodel.navigation3.rememberViewModelStoreNavEntryDecorator
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator
import androidx.navigation3.ui.NavDisplay
import com.pelvevio.kuvataru.ui.screens.child.ChildScreen
import com.pelvevio.kuvataru.ui.screens.child.ChildViewModel
import com.pelvevio.kuvataru.ui.screens.dashboard.DashboardScreen
import com.pelvevio.kuvataru.ui.screens.dashboard.DashboardViewModel
import com.pelvevio.kuvataru.ui.screens.dashboard.StickerScreen
import com.pelvevio.kuvataru.ui.screens.editor.EditorScreen
import com.pelvevio.kuvataru.ui.screens.editor.EditorViewModel

/**
 * The listSaver turns the state list into a plain list for saving. On restore it turns it back
 * into a snapshot state list, so changes to the restored stack still reach NavDisplay.
 */
@Composable
fun KuvaTaruNavGraph() {
        // The stack starts with Dashboard as its single root; saved with the activity's state, it
        // comes back whole when the activity is recreated, for example on rotation.
        val backStack = rememberSaveable(
                saver = listSaver(save = { it.toList() }, restore = { it.toMutableStateList() })
        ) { mutableStateListOf<Destination>(Destination.Dashboard) }

        // NavDisplay always shows the last key in backStack, so every add or removeLastOrNull
        // below changes the visible screen.
        NavDisplay(
                backStack = backStack,
                // Each entry gets its own ViewModelStore, cleared when the entry leaves the stack.
                entryDecorators = listOf(
                        rememberSaveableStateHolderNavEntryDecorator(),
                        rememberViewModelStoreNavEntryDecorator()
                ),
                onBack = {
                        if (backStack.size > 1) {
                                // The size check keeps the root. With only Dashboard on the stack,
                                // back does nothing here. For example, with [Dashboard,
                                // ChildMode(7)], size 2 passes the check, but the top is
                                // ChildMode, so nothing is removed.
                                val current = backStack.last()
                                // System back does not leave ChildMode
                                if (current !is Destination.ChildMode) {
                                        // This pops only the top key. For example, [Dashboard,
                                        // Stickers] becomes [Dashboard], and that entry's view
                                        // model store is cleared.
                                        backStack.removeLastOrNull()
                                }
                        }
                },
                entryProvider = { key ->
                        when (key) {
                                is Destination.Dashboard ->
                                        NavEntry(key) {
                                                // hiltViewModel without a key, scoped to this
                                                // entry's own store.
                                                val viewModel: DashboardViewModel = hiltViewModel()
                                                // onNavigateToEditor pushes an Editor key that
                                                // carries only a template name.
                                                // onNavigateToEditorForPath passes the given id as
                                                // pathId instead. ChildMode and Stickers are pushed
                                                // on top of Dashboard.
                                                DashboardScreen(
                                                        viewModel = viewModel,
                                                        onNavigateToEditor = {
                                                                backStack.add(
                                                                        Destination.Editor(
                                                                                templateType =
                                                                                        "FIRST_THEN_FINALLY"
                                                                        )
                                                                )
                                                        },
                                                        onNavigateToEditorForPath = { id ->
                                                                backStack.add(Destination.Editor(pathId = id))
                                                        },
                                                        onNavigateToChild = { id ->
                                                                backStack.add(Destination.ChildMode(id))
                                                        },
                                                        onNavigateToStickers = {
                                                                backStack.add(Destination.Stickers)
                                                        }
                                                )
                                        }
                                is Destination.Editor ->
                                        NavEntry(key) {
                                                // Each Editor entry has its own view model store, so
                                                // a new path always starts from its template.
                                                val viewModel: EditorViewModel =
                                                        hiltViewModel<EditorViewModel, EditorViewModel.Factory>(
                                                                key = key.pathId?.toString() ?: "new"
                                                        ) { factory ->
                                                                factory.create(key.pathId, key.templateType)
                                                        }
                                                // The view model above is keyed by pathId as text,
                                                // or "new" when pathId is null. For example, pathId
                                                // 5 gives the key "5". Its factory receives both
                                                // pathId and templateType. Back from the editor
                                                // removes the last key, which is this Editor entry
                                                // while it is on top.
                                                EditorScreen(
                                                        viewModel = viewModel,
                                                        onNavigateBack = { backStack.removeLastOrNull() }
                                                )
                                        }
                                is Destination.ChildMode ->
                                        NavEntry(key) {
                                                // The key joins "child_" and pathId, so pathId 3
                                                // gives "child_3". The factory receives only the
                                                // pathId.
                                                val viewModel: ChildViewModel =
                                                        hiltViewModel<ChildViewModel, ChildViewModel.Factory>(
                                                                key = "child_${key.pathId}"
                                                        ) { factory -> factory.create(key.pathId) }
                                                // onExit is the only way out of ChildMode, because
                                                // the onBack handler skips removal while ChildMode
                                                // is on top.
                                                ChildScreen(
                                                        viewModel = viewModel,
                                                        onExit = { backStack.removeLastOrNull() }
                                                )
                                        }
                                is Destination.Stickers ->
                                        NavEntry(key) {
                                                // Stickers asks for a DashboardViewModel too.
                                                // Because each entry has its own store, this is a
                                                // separate instance from the one the Dashboard entry
                                                // holds.
                                                val viewModel: DashboardViewModel = hiltViewModel()
                                                // Going back pops Stickers, which shows the entry
                                                // beneath it, Dashboard when it was pushed from
                                                // there.
                                                StickerScreen(
                                                        viewModel = viewModel,
                                                        onNavigateBack = { backStack.removeLastOrNull() }
                                                )
                                        }
                        }
                }
        )
}
