/*
 * Connects FirstThenWidget to the system: the Glance receiver passes widget update broadcasts to
 * the instance in glanceAppWidget.
 */
package com.pelvevio.kuvataru.widget

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

/**
 * BroadcastReceiver Androidin AppWidgetManager -rajapinnalle.
 */
class FirstThenWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = FirstThenWidget()
}
