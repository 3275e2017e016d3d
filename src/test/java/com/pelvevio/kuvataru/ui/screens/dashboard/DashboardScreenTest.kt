/*
 * Exercises the dashboard through MainActivity against the app's real database and preferences. It
 * covers the empty state, listing only the current child's paths, opening the editor and child
 * mode, and one-tap templates. It also covers adding and switching children, picking an avatar,
 * sharing and importing a path as JSON, the settings switches and theme, deletion with
 * confirmation and sticker unlocks. Tests seed rows through the DAOs, act through the compose
 * rule, wait on semantics and then read the stored rows back with runBlocking. Native graphics
 * mode makes captureToImage return rendered pixels for the colour checks.
 */
package com.pelvevio.kuvataru.ui.screens.dashboard

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isOff
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.pelvevio.kuvataru.AppStateRule
import com.pelvevio.kuvataru.MainActivity
import com.pelvevio.kuvataru.R
import com.pelvevio.kuvataru.data.local.TemplateData
import com.pelvevio.kuvataru.data.local.TemplateStep
import com.pelvevio.kuvataru.data.local.entities.ChildProfileEntity
import com.pelvevio.kuvataru.data.local.entities.PathEntity
import com.pelvevio.kuvataru.data.local.entities.PathStepEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DashboardScreenTest {
    /**
     * Order 0 resets the database and settings before the activity launches.
     */
    @get:Rule(order = 0) val appState = AppStateRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private fun str(id: Int, vararg args: Any) = compose.activity.getString(id, *args)
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    private fun described(text: String) =
        compose.onAllNodesWithContentDescription(text).fetchSemanticsNodes().isNotEmpty()
    // scroll: the node sits in the dashboard's scrolling column, not in a bar or a dialog.
    private fun click(text: String, scroll: Boolean = true) =
        compose.onNodeWithText(text).apply { if (scroll) performScrollTo() }.performClick()
    /**
     * Same scroll flag as click, for icons found by content description.
     */
    private fun clickIcon(id: Int, scroll: Boolean = true) =
        compose.onNodeWithContentDescription(str(id)).apply { if (scroll) performScrollTo() }.performClick()
    /**
     * Polls the condition for up to five seconds and fails the test when time runs out.
     */
    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(5000, condition)

    /**
     * These read every path and profile, whichever child they belong to, taking the flows' current
     * values.
     */
    private fun paths() = runBlocking { appState.db.pathDao().getAllPathsWithSteps().first() }
    private fun profiles() = runBlocking { appState.db.profileDao().getAllProfiles().first() }

    /**
     * Inserts a path with two steps, with texts s0 and s1 at positions 0 and 1, and returns its
     * id. The default profileId 0 matches the current profile that the rule stores.
     */
    private fun seed(title: String, profileId: Long = 0L): Long = runBlocking {
        val dao = appState.db.pathDao()
        val id = dao.insertPath(PathEntity(profileId = profileId, title = title, templateType = "FIRST_THEN"))
        dao.insertSteps(List(2) { PathStepEntity(pathId = id, imageId = "food", text = "s$it", position = it) })
        id
    }

    /**
     * Expects exactly one text field on screen, the dialog's, because onNode fails when several
     * match.
     */
    private fun enterInDialog(text: String) = compose.onNode(hasSetTextAction()).performTextReplacement(text)

    @Test
    fun currentChildsPathsAreListedAndOpenInEditorAndChildModeWithEmptyStateOtherwise() {
        // The rule leaves the database empty, so the empty state shows first.
        compose.onNodeWithText(str(R.string.no_paths_yet)).assertExists()
        click(str(R.string.create_first_path))
        waitFor { described(str(R.string.save)) }
        // No scroll: the back icon sits in the editor's top bar.
        clickIcon(R.string.back, false)

        // A blank title shows as the unnamed placeholder. The path for profile 99 belongs to
        // another child and must not be listed.
        seed("")
        seed("Toisen lapsen", profileId = 99L)
        waitFor { shown(str(R.string.unnamed_path)) }
        compose.onNodeWithText(str(R.string.steps_label, 2)).assertExists()
        compose.onNodeWithText("Toisen lapsen").assertDoesNotExist()
        compose.onNodeWithText(str(R.string.no_paths_yet)).assertDoesNotExist()

        click(str(R.string.unnamed_path))
        waitFor { described(str(R.string.save)) }
        clickIcon(R.string.back, false)
        // Play opens child mode, recognised by its exit button's description.
        clickIcon(R.string.play)
        waitFor { described(str(R.string.long_press_to_exit)) }
    }

    @Test
    fun newPathOpensTheThreeStepEditor() {
        click(str(R.string.new_path))
        waitFor { described(str(R.string.save)) }
        // A new path starts with three steps, each with its own image picker.
        assertEquals(3, compose.onAllNodesWithContentDescription(str(R.string.select_image)).fetchSemanticsNodes().size)
    }

    @Test
    fun oneTapOnATemplateCreatesItsPathWithItsSteps() {
        val template = TemplateData.templates.first()
        click(template.title)
        // The new card joins the two template cards in showing three steps.
        waitFor { compose.onAllNodesWithText(str(R.string.steps_label, 3)).fetchSemanticsNodes().size == 3 }
        // The database started empty, so single() shows that one tap created exactly one path.
        val created = paths().single()
        assertEquals(template.title, created.path.title)
        // The first template is expected to be a three-step first-then-finally path.
        assertEquals("FIRST_THEN_FINALLY", created.path.templateType)
        // Steps are compared in position order as pairs of image id and text.
        assertEquals(template.steps, created.steps.sortedBy { it.position }.map { TemplateStep(it.imageId, it.text) })
    }

    @Test
    fun addedChildrenEachSeeTheirOwnPathsAndABlankNameAddsNone() {
        clickIcon(R.string.add_child)
        enterInDialog("   ")
        // A blank name keeps OK disabled; clicking it anyway adds no profile.
        compose.onNodeWithText(str(R.string.ok)).assertIsNotEnabled().performClick()
        compose.waitForIdle()
        assertTrue(profiles().isEmpty())

        // The dialog is still open, so the same field receives the real name.
        enterInDialog("Aino")
        click(str(R.string.ok), false)
        waitFor { shown("Aino") }
        val template = TemplateData.templates.first()
        click(template.title)
        // Two nodes show the title: the template card and the new path's card.
        waitFor { compose.onAllNodesWithText(template.title).fetchSemanticsNodes().size == 2 }
        // The path belongs to the new child, so adding a child made that child current.
        assertEquals(profiles().single().id, paths().single().path.profileId)

        clickIcon(R.string.add_child)
        enterInDialog("Eero")
        click(str(R.string.ok), false)
        // Adding a second child switches to them, and they have no paths yet.
        waitFor { shown("Eero") && shown(str(R.string.no_paths_yet)) }

        clickIcon(R.string.switch_profile)
        // The clickable match is the entry in the switch list.
        compose.onNode(hasText("Aino") and hasClickAction()).performClick()
        waitFor { compose.onAllNodesWithText(template.title).fetchSemanticsNodes().size == 2 }
        compose.onNodeWithText("Eero").assertDoesNotExist()

        // The avatar asks the device for a picture and stores the one picked for the current child.
        clickIcon(R.string.custom_image)
        // Robolectric records started activities instead of launching them, so the request can be
        // read and answered here.
        val activity = shadowOf(compose.activity)
        val request = activity.nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        assertEquals("image/*", request.type)
        val picture = "content://pictures/aino.png"
        // Hands back a result as the picker would, carrying this content URI.
        activity.receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.parse(picture)))
        // waitForIdle inside the condition lets the result handling and its write run between
        // polls.
        waitFor { compose.waitForIdle(); profiles().single { it.name == "Aino" }.avatarUri == picture }
    }

    @Test
    fun sharedJsonImportsBackAsANewPath() {
        val original = seed("Jaettava")
        waitFor { shown("Jaettava") }
        clickIcon(R.string.share)
        // Sharing starts a chooser that wraps a plain-text send, and its text is the JSON that is
        // fed to import below.
        val chooser = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(str(R.string.share_path_title), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString())
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)

        click(str(R.string.import_path))
        enterInDialog(send.getStringExtra(Intent.EXTRA_TEXT)!!)
        click(str(R.string.ok), false)
        // Two cards showing two steps: the seeded path and the imported copy.
        waitFor { compose.onAllNodesWithText(str(R.string.steps_label, 2)).fetchSemanticsNodes().size == 2 }
        // The copy is the path whose id differs from the seeded one, and it keeps the title and
        // step texts.
        val copy = paths().single { it.path.id != original }
        assertEquals("Jaettava", copy.path.title)
        assertEquals(listOf("s0", "s1"), copy.steps.sortedBy { it.position }.map { it.text })
    }

    @Test
    fun malformedJsonImportsNothing() {
        click(str(R.string.import_path))
        // Truncated JSON: confirming leaves the database empty and the empty state in place.
        enterInDialog("{\"path\": ")
        click(str(R.string.ok), false)
        compose.waitForIdle()
        assertTrue(paths().isEmpty())
        compose.onNodeWithText(str(R.string.no_paths_yet)).assertExists()
    }

    // The screen's right margin shows the theme's background colour.
    private fun backgroundRed(): Int {
        val image = compose.onRoot().captureToImage().asAndroidBitmap()
        // Samples a pixel 4 px in from the right edge at mid-height. A red channel above 128
        // counts as light and one below 128 as dark.
        return Color.red(image.getPixel(image.width - 4, image.height / 2))
    }

    @Test
    fun soundAndNightModeSwitchesAreStoredAndNightModeDarkensTheTheme() {
        // The rule stores dark mode off, so the theme starts light.
        assertTrue(backgroundRed() > 128)
        clickIcon(R.string.settings, false)
        // The rule stores sound on, so the switch starts on, and one click must store false.
        compose.onNodeWithText(str(R.string.sound_effects)).assertIsOn().performClick()
        // Waits for the switch's off state before reading the stored value.
        waitFor { compose.onAllNodes(hasText(str(R.string.sound_effects)) and isOff()).fetchSemanticsNodes().isNotEmpty() }
        assertFalse(runBlocking { appState.prefs.soundEnabled.first() })

        compose.onNodeWithText(str(R.string.night_mode)).assertIsOff().performClick()
        waitFor { compose.onAllNodes(hasText(str(R.string.night_mode)) and isOn()).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(runBlocking { appState.prefs.darkMode.first() })
        // Closing the settings makes the screenshot show the dashboard's background.
        click(str(R.string.close), false)
        assertTrue(backgroundRed() < 128)
    }

    @Test
    fun deleteAfterConfirmationRemovesThePathAndItsSteps() {
        seed("Poistettava")
        waitFor { shown("Poistettava") }
        clickIcon(R.string.delete)
        // Cancel dismisses the dialog and keeps the path.
        click(str(R.string.cancel), false)
        compose.waitForIdle()
        assertEquals(1, paths().size)

        clickIcon(R.string.delete)
        // The icon is found by its description and the confirm button by its text, so this click
        // confirms.
        compose.onNodeWithText(str(R.string.delete)).performClick()
        waitFor { shown(str(R.string.no_paths_yet)) }
        assertTrue(paths().isEmpty())
        // A raw count over path_steps shows that the steps were removed along with the path; the
        // query runs on an IO thread.
        val steps = runBlocking(Dispatchers.IO) {
            appState.db.query("SELECT COUNT(*) FROM path_steps", null).use { it.moveToFirst(); it.getInt(0) }
        }
        assertEquals(0, steps)
    }

    @Test
    fun stickersUnlockWhenTheCurrentChildsStreakReachesTheirMilestone() {
        runBlocking {
            // A child with a streak of 3 is made current.
            val id = appState.db.profileDao().insertProfile(ChildProfileEntity(name = "Aino", streakCount = 3))
            appState.prefs.updateCurrentProfileId(id)
        }
        waitFor { shown("Aino") }
        compose.onNodeWithTag("stickers").performClick()
        waitFor { shown(stickers[0].name) }
        // Every sticker's name is shown, but a node described by its name exists only when its
        // milestone is at most 3. The assert message names the failing sticker.
        stickers.take(3).forEach { sticker ->
            compose.onNodeWithText(sticker.name).assertExists()
            assertEquals(sticker.name, sticker.milestone <= 3, described(sticker.name))
        }
        clickIcon(R.string.back, false)
        // Back returns to the dashboard.
        waitFor { shown(str(R.string.new_path)) }
    }
}
