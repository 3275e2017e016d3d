/*
 * Root composable of the app; its only content is the navigation graph.
 */
package com.pelvevio.kuvataru

import androidx.compose.runtime.Composable
import com.pelvevio.kuvataru.ui.navigation.KuvaTaruNavGraph

@Composable
fun KuvaTaruApp() {
    KuvaTaruNavGraph()
}
