/*
 * Wraps content in Material 3 using a light or dark colour scheme chosen by the caller's darkTheme
 * flag; only primary, secondary and tertiary are set from colour resources, and every other role
 * keeps the Material default for that scheme.
 */
package com.pelvevio.kuvataru.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.pelvevio.kuvataru.R

@Composable
fun KuvaTaruTheme(
    darkTheme: Boolean,
    content: @Composable () -> Unit
) {
    val colorScheme = if (darkTheme) {
        darkColorScheme(
            primary = colorResource(R.color.purple_200),
            secondary = colorResource(R.color.teal_200),
            tertiary = colorResource(R.color.teal_700)
        )
    } else {
        lightColorScheme(
            primary = colorResource(R.color.purple_500),
            secondary = colorResource(R.color.teal_700),
            tertiary = colorResource(R.color.purple_700)
        )
    }
    MaterialTheme(colorScheme = colorScheme, content = content)
}
