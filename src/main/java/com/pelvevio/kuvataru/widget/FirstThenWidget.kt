/*
 * Home-screen Glance widget. When the framework asks for a placed instance's UI, provideGlance
 * installs the shared static layout, so every instance shows the same content.
 */
package com.pelvevio.kuvataru.widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import com.pelvevio.kuvataru.data.local.KuvaTaruDatabase
import com.pelvevio.kuvataru.data.preferences.UserPreferencesRepository

/**
 * Kotinäytön widget, joka näyttää sovelluksen nimen ja kehotuksen avata sovellus.
 */
class FirstThenWidget : GlanceAppWidget() {

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val db = KuvaTaruDatabase.getDatabase(context)
        val pathDao = db.pathDao()
        val userPreferencesRepository = UserPreferencesRepository(context)

        // The content takes no inputs from the widget id or context, so all instances render
        // identically.
        provideContent {
            widgetContent()
        }
    }
}
