/*
 * Tests the path editor opened from the dashboard. It covers creating a new path from its
 * three-step template, loading and re-saving an existing path, reordering steps, starting a second
 * new path fresh, and recording and deleting step and celebration audio. Fields are addressed by
 * their index among the text inputs, and saving waits until the editor has closed. Results are
 * then read back from the database through the DAO.
 */
package com.pelvevio.kuvataru.ui.screens.editor

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.pelvevio.kuvataru.AppStateRule
import com.pelvevio.kuvataru.MainActivity
import com.pelvevio.kuvataru.R
import com.pelvevio.kuvataru.data.local.dao.PathWithSteps
import com.pelvevio.kuvataru.data.local.entities.PathEntity
import com.pelvevio.kuvataru.data.local.entities.PathStepEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EditorScreenTest {
    /**
     * Order 0 resets the database and settings before the activity launches.
     */
    @get:Rule(order = 0) val appState = AppStateRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private fun str(id: Int, vararg args: Any) = compose.activity.getString(id, *args)
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    /**
     * Scrolls first because the target may lie below the visible area.
     */
    private fun click(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    // The editor's text fields in order: the title, then each step's text and timer seconds.
    private fun field(i: Int) = compose.onAllNodes(hasSetTextAction())[i].performScrollTo()
    /**
     * Step 0 maps to fields 1 and 2, step 1 to fields 3 and 4.
     */
    private fun stepText(step: Int) = field(1 + 2 * step)
    private fun timer(step: Int) = field(2 + 2 * step)

    private fun openNewPath() = click(str(R.string.new_path))

    private fun openPath(title: String) {
        compose.waitUntil(5000) { shown(title) }
        click(title)
        // The editor's fields appear only once the path has loaded.
        compose.waitUntil(5000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
    }

    // Back on the dashboard only after every write of savePath has finished.
    private fun save() {
        compose.onNodeWithContentDescription(str(R.string.save)).performClick()
        compose.waitUntil(5000) {
            // The save icon disappearing is taken as the editor having closed.
            compose.onAllNodesWithContentDescription(str(R.string.save)).fetchSemanticsNodes().isEmpty()
        }
    }

    private fun saved(): List<PathWithSteps> = runBlocking { appState.db.pathDao().getAllPathsWithSteps().first() }
    /**
     * Sorts by position instead of relying on the order of stored rows.
     */
    private fun PathWithSteps.ordered() = steps.sortedBy { it.position }

    @Test
    fun newPathWithTitlePictureTextAndTimerIsSavedAndShownOnTheDashboard() {
        openNewPath()
        field(0).performTextInput("Aamu")
        // Opens the first step's picker, and choosing an image closes it.
        compose.onAllNodesWithContentDescription(str(R.string.select_image))[0].performScrollTo().performClick()
        compose.onNodeWithText(str(R.string.img_food)).performClick()
        compose.onNodeWithText(str(R.string.select_image)).assertDoesNotExist()
        stepText(0).performTextInput("Syö")
        // "30" is stored as 30 seconds, while "5s" on the second step ends up as 0.
        timer(0).performTextInput("30")
        timer(1).performTextInput("5s")
        save()

        compose.onNodeWithText("Aamu").assertExists()
        val path = saved().single()
        assertEquals("Aamu", path.path.title)
        // Steps whose image was not picked keep home, and untouched texts stay empty.
        assertEquals(listOf("food", "home", "home"), path.ordered().map { it.imageId })
        assertEquals(listOf("Syö", "", ""), path.ordered().map { it.text })
        assertEquals(listOf(30, 0, 0), path.ordered().map { it.timerDurationSeconds })
        // Positions are 0 to 2 in editor order.
        assertEquals(listOf(0, 1, 2), path.ordered().map { it.position })
    }

    @Test
    fun existingPathLoadsAndSavingReplacesItsSteps() {
        runBlocking {
            val dao = appState.db.pathDao()
            val id = dao.insertPath(PathEntity(title = "Ilta", templateType = "FIRST_THEN"))
            dao.insertSteps(
                listOf(
                    PathStepEntity(pathId = id, imageId = "teeth", text = "Hampaat", position = 0),
                    PathStepEntity(pathId = id, imageId = "sleep", text = "Nuku", position = 1)
                )
            )
        }
        openPath("Ilta")
        compose.onNodeWithText("Hampaat").assertExists()
        // Clearing and typing changes the second step's text only, and two steps remain: saving
        // replaces the steps instead of adding to them.
        stepText(1).performTextClearance()
        stepText(1).performTextInput("Unet")
        save()

        val path = saved().single()
        assertEquals(listOf("teeth" to "Hampaat", "sleep" to "Unet"), path.ordered().map { it.imageId to it.text })
    }

    @Test
    fun movingStepsRenumbersPositions() {
        openNewPath()
        listOf("A", "B", "C").forEachIndexed { i, text -> stepText(i).performTextInput(text) }
        // The first step cannot move up.
        compose.onAllNodesWithTag("move_up")[0].assertIsNotEnabled()
        // From A B C, moving the third step up gives A C B, and moving the first down gives C A B;
        // the saved positions follow that final order.
        compose.onAllNodesWithTag("move_up")[2].performScrollTo().performClick() // A C B
        compose.onAllNodesWithTag("move_down")[0].performScrollTo().performClick() // C A B
        save()

        assertEquals(mapOf("C" to 0, "A" to 1, "B" to 2), saved().single().steps.associate { it.text to it.position })
    }

    @Test
    fun aSecondNewPathStartsFromItsTemplateAndIsSavedWithItsOwnSteps() {
        openNewPath()
        field(0).performTextInput("Yksi")
        save()
        openNewPath()
        // The second editor does not carry over the first path's title.
        field(0).assert(!hasText("Yksi"))
        field(0).performTextInput("Kaksi")
        save()

        val paths = saved()
        assertEquals(setOf("Yksi", "Kaksi"), paths.map { it.path.title }.toSet())
        // Each path has its own three steps.
        paths.forEach { assertEquals(3, it.steps.size) }
    }

    @Test
    fun stepAndCelebrationClipsAreStoredAndDeleted() {
        openNewPath()
        field(0).performTextInput("Ääni")
        // Without the permission, recording asks for it first and starts once it is granted.
        compose.onAllNodesWithText(str(R.string.record_audio))[0].performScrollTo().performClick()
        // Robolectric records the permission request instead of prompting.
        val request = shadowOf(compose.activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions)
        // Grants the permission, then delivers the answer to the activity as the platform would.
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        @Suppress("DEPRECATION") // how the platform hands the answer to the activity
        compose.activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED)
        )
        // Recording started after the grant, so the stop button is present.
        click(str(R.string.stop_recording))
        // Granted now: the celebration clip records at once.
        compose.onAllNodesWithText(str(R.string.record_audio)).onLast().performScrollTo().performClick()
        click(str(R.string.stop_recording))
        // Plays the step's recorded clip before saving.
        compose.onNodeWithContentDescription(str(R.string.play_audio)).performScrollTo().performClick()
        save()

        val recorded = saved().single()
        // Both clips are stored as file URIs.
        assertTrue(recorded.ordered()[0].audioUri!!.startsWith("file:"))
        assertTrue(recorded.path.celebrationAudioUri!!.startsWith("file:"))

        openPath("Ääni")
        // The delete-audio icon opens a confirmation, and its delete text confirms it.
        compose.onNodeWithContentDescription(str(R.string.delete_audio)).performScrollTo().performClick()
        click(str(R.string.delete))
        save()

        val deleted = saved().single()
        // The step's cleared clip is stored as an empty string, while the celebration clip becomes
        // null.
        assertEquals("", deleted.ordered()[0].audioUri)
        assertNull(deleted.path.celebrationAudioUri)
    }
}
