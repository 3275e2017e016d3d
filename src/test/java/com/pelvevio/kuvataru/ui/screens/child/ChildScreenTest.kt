/*
 * Drives child mode through the real activity. Each test writes a profile and a path of steps
 * straight into the app's database, makes that profile current in preferences, presses play on the
 * dashboard and then taps steps, checking both the screen and the stored rows. Helpers read step
 * marks and the profile back through the DAOs with runBlocking. waitFor idles the main looper
 * while polling, so assertions run only after the view model's writes have landed. The tests cover
 * step order and labels, confetti, reset, timer steps, streak counting across days and the year
 * end, and that back and recreation keep child mode.
 */
package com.pelvevio.kuvataru.ui.screens.child

import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import com.pelvevio.kuvataru.AppStateRule
import com.pelvevio.kuvataru.MainActivity
import com.pelvevio.kuvataru.R
import com.pelvevio.kuvataru.data.local.entities.ChildProfileEntity
import com.pelvevio.kuvataru.data.local.entities.PathEntity
import com.pelvevio.kuvataru.data.local.entities.PathStepEntity
import java.util.Calendar
import java.util.GregorianCalendar
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ChildScreenTest {
    /**
     * Order 0 runs the reset before the compose rule launches MainActivity, so the activity never
     * sees the previous test's database or current profile.
     */
    @get:Rule(order = 0) val appState = AppStateRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Getters rather than stored values: the rule replaces the database instance in before(), and
     * a DAO captured at construction would belong to the old, closed one.
     */
    private val pathDao get() = appState.db.pathDao()
    private val profileDao get() = appState.db.profileDao()
    /**
     * Set by playPath from the ids the inserts return, then read by stepsDone and profile.
     */
    private var profileId = 0L
    private var pathId = 0L

    private fun str(id: Int, vararg args: Any) = compose.activity.getString(id, *args)
    /**
     * fetchSemanticsNodes on an onAllNodes query returns an empty list instead of failing, so
     * these checks can be polled inside waitFor.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    private fun play() = str(R.string.play)
    /**
     * The play button's content description is taken as the sign that the dashboard is showing.
     */
    private fun onDashboard() = compose.onAllNodesWithContentDescription(play()).fetchSemanticsNodes().isNotEmpty()
    private fun confetti() = compose.onAllNodesWithTag("confetti").fetchSemanticsNodes().isNotEmpty()
    /**
     * Matches only a node that carries both texts, that is, a step card whose merged semantics
     * include the step text and the done label.
     */
    private fun doneShown(text: String) =
        compose.onAllNodes(hasText(text) and hasText(str(R.string.done))).fetchSemanticsNodes().isNotEmpty()

    /** Taps a step and waits until its card shows the new mark, so the next tap starts from it. */
    private fun tap(text: String, done: Boolean = true) {
        compose.onNodeWithText(text).performClick()
        // With done = false the same helper undoes a step and waits for the done label to
        // disappear.
        waitFor { doneShown(text) == done }
    }

    /**
     * Steps back by calendar days and keeps the time of day; daysAgo(0) is the current moment.
     */
    private fun daysAgo(days: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -days) }.timeInMillis

    /**
     * Sorted by position because playPath inserts rows in reverse, which gives the marks in
     * display order; first() takes the flow's current value.
     */
    private fun stepsDone() = runBlocking { pathDao.getPathWithStepsById(pathId).first()!!.steps }
        .sortedBy { it.position }.map { it.isDone }
    /**
     * The !! makes a missing profile fail the test at once.
     */
    private fun profile() = runBlocking { profileDao.getProfileById(profileId)!! }

    // The view model resumes on the main looper, which waitUntil alone does not run.
    private fun waitFor(what: () -> Boolean) = compose.waitUntil(5000) { shadowOf(Looper.getMainLooper()).idle(); what() }

    /** Stores the current child and one path of steps (text to timer seconds), stored out of order, and plays it. */
    private fun playPath(vararg steps: Pair<String, Int>, streak: Int = 0, last: Long = 0L) {
        runBlocking {
            // The returned id becomes both the current profile in preferences and the path's
            // owner, so the dashboard lists this path.
            profileId = profileDao.insertProfile(ChildProfileEntity(name = "Aino", streakCount = streak, lastCompletedTimestamp = last))
            appState.prefs.updateCurrentProfileId(profileId)
            pathId = pathDao.insertPath(PathEntity(profileId = profileId, title = "Aamu", templateType = "FIRST_THEN"))
            // Positions follow argument order but rows are inserted last first, so the screen must
            // order by position. For ("A", 0), ("B", 5), B is stored first at position 1 and A
            // second at position 0.
            pathDao.insertSteps(steps.mapIndexed { i, (text, seconds) ->
                PathStepEntity(pathId = pathId, imageId = "home", text = text, position = i, timerDurationSeconds = seconds)
            }.reversed())
        }
        waitFor { onDashboard() }
        // Scrolls first because the play icon may lie below the visible part of the dashboard.
        compose.onNodeWithContentDescription(play()).performScrollTo().performClick()
        // The first step's text appearing shows that child mode has opened.
        waitFor { shown(steps[0].first) }
    }

    /** Marks the steps done one by one and waits until the streak has been written. */
    private fun completeAll(vararg texts: String, streak: Int) {
        texts.forEach { tap(it) }
        // Waiting on both the stored marks and the streak ensures the completion write has
        // finished before any test reads the profile.
        waitFor { stepsDone().all { it } && profile().streakCount == streak }
    }

    /**
     * The configured 320 by 1600 dp screen gives room for all four step cards, whose positions are
     * compared below.
     */
    @Test
    @Config(qualifiers = "w320dp-h1600dp")
    fun playFromTheDashboardShowsTheStepsInOrderAndCelebratesWhenAllAreDone() {
        val texts = listOf("Herää", "Syö", "Pukeudu", "Leiki")
        playPath(*texts.map { it to 0 }.toTypedArray())
        compose.onNodeWithText("Aamu").assertExists()
        // The first three steps carry fixed labels, and the fourth a generic label formatted with
        // its number 4.
        val labels = listOf(R.string.step_label_ensin, R.string.step_label_sitten, R.string.step_label_lopuksi)
            .map { str(it) } + str(R.string.step_label_generic, 4)
        // Each card is found by its text and its label together, so a label on the wrong step
        // makes fetchSemanticsNode throw. tops equal to tops.sorted() means the cards run top to
        // bottom in step order.
        val tops = texts.zip(labels).map { (text, label) ->
            compose.onNode(hasClickAction() and hasText(text) and hasText(label)).fetchSemanticsNode().boundsInRoot.top
        }
        assertEquals(tops.sorted(), tops)

        tap("Herää")
        // Only the tapped step is stored as done, and one of four is not enough for confetti.
        assertEquals(listOf(true, false, false, false), stepsDone())
        assertTrue(!confetti())
        // streak = 1 because the new profile starts at 0 with no earlier completion.
        completeAll("Syö", "Pukeudu", "Leiki", streak = 1)
        waitFor { confetti() }

        // The confetti lies over the steps, yet a second tap still reaches the step below and undoes it.
        tap("Syö", done = false)
        // Undoing a step also removes the confetti, so it shows only while every step is done.
        waitFor { stepsDone() == listOf(true, false, true, true) && !confetti() }
    }

    @Test
    fun resetClearsEveryDoneMark() {
        playPath("Herää" to 0, "Syö" to 0)
        completeAll("Herää", "Syö", streak = 1)
        // The start-over button clears the marks in storage, not only on screen.
        compose.onNodeWithContentDescription(str(R.string.start_over)).performClick()
        waitFor { stepsDone() == listOf(false, false) }
    }

    @Test
    fun aTimerStepCountsDownOnTheFirstTapAndATapAfterZeroMarksItDone() {
        playPath("Hampaat" to 3)
        // With the clock advanced by hand, the countdown can be read at fixed moments.
        compose.mainClock.autoAdvance = false
        compose.onNodeWithText("Hampaat").performClick()
        // 1100 ms after the tap, one of the three seconds has passed, so 2 is shown.
        compose.mainClock.advanceTimeBy(1100)
        compose.onNode(hasText("Hampaat") and hasText("2")).assertExists()
        assertEquals(listOf(false), stepsDone())
        // 3600 ms in total passes the three seconds, and the seconds label is gone, yet the step
        // is still not done: reaching zero marks nothing by itself.
        compose.mainClock.advanceTimeBy(2500)
        compose.onNode(hasText("Hampaat") and hasText(str(R.string.seconds_abbr))).assertDoesNotExist()
        assertEquals(listOf(false), stepsDone())
        // Auto-advance goes back on so tap's waitFor can progress; this tap after zero is the one
        // that marks the step done.
        compose.mainClock.autoAdvance = true
        tap("Hampaat")
        assertEquals(listOf(true), stepsDone())
    }

    @Test
    fun completingTheDayAfterTheLastTimeAddsOneAndAgainTheSameDayChangesNothing() {
        // Completed yesterday with a streak of 4, so completing today gives 5.
        playPath("Herää" to 0, streak = 4, last = daysAgo(1))
        completeAll("Herää", streak = 5)
        val completedAt = profile().lastCompletedTimestamp
        // The new timestamp must fall within the last minute: now minus 60,000 ms.
        assertTrue(completedAt > daysAgo(0) - 60_000)

        // Undo and redo on the same day count as a second completion today.
        tap("Herää", done = false)
        tap("Herää")
        waitFor { stepsDone() == listOf(true) }
        // There is no change to wait for here, so short sleeps with looper idles give any pending
        // write time to land before the asserts.
        repeat(5) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(5, profile().streakCount)
        assertEquals(completedAt, profile().lastCompletedTimestamp)
    }

    @Test
    fun aGapOfDaysRestartsTheStreakAtOne() {
        // A gap of three days drops the streak from 7 to 1 instead of raising it to 8.
        playPath("Herää" to 0, streak = 7, last = daysAgo(3))
        completeAll("Herää", streak = 1)
    }

    @Test
    fun yesterdayCountsAcrossTheYearBoundary() {
        // 20:00 on 31 December 2030, one calendar day before the mocked today.
        val lastYear = GregorianCalendar(2030, Calendar.DECEMBER, 31, 20, 0).timeInMillis
        playPath("Herää" to 0, streak = 2, last = lastYear)
        // Today is 1 January 2031 for the view model, which runs on this (main) thread.
        Mockito.mockStatic(Calendar::class.java, Mockito.CALLS_REAL_METHODS).use { calendar ->
            calendar.`when`<Calendar> { Calendar.getInstance() }
                .thenAnswer { GregorianCalendar(2031, Calendar.JANUARY, 1, 9, 0) }
            // 2 plus one day gives 3, even though the day of year starts over in the new year.
            completeAll("Herää", streak = 3)
        }
    }

    @Test
    fun systemBackAndRecreationStayInChildModeAndOnlyALongPressOnExitLeaves() {
        playPath("Herää" to 0)
        // The back dispatcher is called on the UI thread, where the activity's callbacks run.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
        // A rotation recreates the activity; the back stack comes back with child mode on top.
        compose.activityRule.scenario.recreate()
        waitFor { shown("Herää") }
        val exit = compose.onNodeWithContentDescription(str(R.string.long_press_to_exit))
        // A plain tap on exit does nothing: the steps stay, the dashboard stays hidden and the
        // activity does not finish.
        exit.performClick()
        compose.waitForIdle()
        assertTrue(shown("Herää") && !onDashboard() && !compose.activity.isFinishing)
        // Only the long press returns to the dashboard.
        exit.performTouchInput { longClick() }
        waitFor { onDashboard() && !shown("Herää") }
    }
}
