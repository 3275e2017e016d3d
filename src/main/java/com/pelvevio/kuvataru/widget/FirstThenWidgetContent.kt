/*
 * Builds the widget's fixed layout: a full-size, rounded background column that centres two text
 * lines, the bold app name and an open-the-app prompt.
 */
package com.pelvevio.kuvataru.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.appWidgetBackground
import androidx.glance.appwidget.cornerRadius
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

/**
 * Declared as a ColumnScope extension, so it can only run inside a Column's content block.
 */
private val widgetColumnContent: @Composable ColumnScope.() -> Unit = {
    Text(
        text = "KuvaTaru",
        style = TextStyle(
            fontWeight = FontWeight.Bold
        )
    )
    Text(text = "Avaa sovellus")
}

/**
 * Padding is applied last, so the background and rounded corners span the whole widget while the
 * text is inset by 8dp.
 */
internal val widgetContent: @Composable () -> Unit = {
    Column(
        modifier = GlanceModifier
            .fillMaxSize()
            .appWidgetBackground()
            .cornerRadius(16.dp)
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        widgetColumnContent()
    }
}
