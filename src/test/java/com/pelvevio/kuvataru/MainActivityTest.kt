package com.pelvevio.kuvataru

import android.app.Activity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app the way the launcher does (the manifest's MAIN/LAUNCHER entry) and prints what
 * the screen shows: `mvn -q test -Dtest=MainActivityTest` is the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Order 0 runs before the compose rule, so the database and settings are reset before any
     * activity starts.
     */
    @get:Rule(order = 0) val appState = AppStateRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    @Test
    fun launcherStartsTheRealAppOnTheDashboard() {
        val context = appState.context
        // This resolves the manifest's MAIN/LAUNCHER entry. It is null, and so fails here, if no
        // such activity is declared.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        ActivityScenario.launch<Activity>(launch).use { scenario ->
            scenario.onActivity { assertTrue(it is MainActivity && it.application is KuvaTaruApplication) }
            // With an empty database the dashboard shows its empty-state text, which proves the
            // launch reached the first screen.
            compose.onNodeWithText(context.getString(R.string.no_paths_yet)).assertExists()
            println(compose.onRoot(useUnmergedTree = true).printToString())
        }
    }
}
