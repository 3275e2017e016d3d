/*
 * Checks under Robolectric that the manifest declares exactly one widget-update receiver, whose
 * provider metadata names the first-then widget XML. The test then builds that receiver by
 * reflection, composes its Glance widget at a fixed size, and checks that only the app name and
 * the prompt appear.
 */
package com.pelvevio.kuvataru.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.ExperimentalGlanceApi
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.glance.appwidget.compose
import com.pelvevio.kuvataru.AppStateRule
import com.pelvevio.kuvataru.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FirstThenWidgetTest {
    @get:Rule val appState = AppStateRule()

    /**
     * Walks children in index order, so the strings follow layout order, and non-text leaves add
     * nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @OptIn(ExperimentalGlanceApi::class)
    @Test
    fun theManifestsWidgetReceiverRendersTheAppNameAndThePrompt() {
        val context = appState.context
        val update = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.packageName)
        // single() fails unless exactly one receiver in this package handles the update action.
        val declared = context.packageManager.queryBroadcastReceivers(update, PackageManager.GET_META_DATA).single().activityInfo
        assertEquals(R.xml.first_then_widget_info, declared.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER))
        // Needs a no-argument constructor, and the cast fails for any other receiver type.
        val receiver = Class.forName(declared.name).getDeclaredConstructor().newInstance() as GlanceAppWidgetReceiver
        // compose suspends, hence runBlocking, and the size decides which layout renders.
        val remoteViews = runBlocking { receiver.glanceAppWidget.compose(context, size = DpSize(180.dp, 110.dp)) }
        val shown = remoteViews.apply(context, FrameLayout(context))
        // Blank TextViews are dropped, so only visible strings are compared.
        assertEquals(listOf("KuvaTaru", "Avaa sovellus"), texts(shown).filter { it.isNotBlank() })
    }
}
