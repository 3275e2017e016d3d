package com.pelvevio.kuvataru.widget

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.ExperimentalGlanceApi
import androidx.glance.appwidget.compose
import com.pelvevio.kuvataru.AppStateRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FirstThenWidgetTest {
    @get:Rule val appState = AppStateRule()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @OptIn(ExperimentalGlanceApi::class)
    @Test
    fun widgetRendersTheAppNameAndThePrompt() {
        val context = appState.context
        val remoteViews = runBlocking { FirstThenWidget().compose(context, size = DpSize(180.dp, 110.dp)) }
        val shown = remoteViews.apply(context, FrameLayout(context))
        assertEquals(listOf("KuvaTaru", "Avaa sovellus"), texts(shown).filter { it.isNotBlank() })
    }
}
