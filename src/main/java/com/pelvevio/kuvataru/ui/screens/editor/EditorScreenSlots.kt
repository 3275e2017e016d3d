/*
 * Defines stateless composable lambdas that draw icons and text labels for editor controls. Each
 * is created once and reused wherever it is passed as a slot. Text comes from string resources, so
 * it follows the current locale when composed. Delete icons read the theme's error color at
 * composition time.
 */
package com.pelvevio.kuvataru.ui.screens.editor

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.pelvevio.kuvataru.R

// Shared composable slots used by the editor screen
internal object EditorScreenSlots {

    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.back)
        )
    }

    internal val saveIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Check,
            contentDescription = stringResource(R.string.save)
        )
    }

    internal val pathNameLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.path_name_label))
    }

    /**
     * Unlike playAudioIcon, this has a null content description, so accessibility services skip
     * it.
     */
    internal val playIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.PlayArrow,
            contentDescription = null
        )
    }

    /**
     * It has the same error tint as deleteAudioIcon but no content description, so screen readers
     * ignore it.
     */
    internal val deleteIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Delete,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.error
        )
    }

    internal val whatToDoPlaceholder: @Composable () -> Unit = {
        Text(stringResource(R.string.what_to_do_placeholder))
    }

    internal val durationSecondsLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.duration_seconds))
    }

    internal val playAudioIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.PlayArrow,
            contentDescription = stringResource(R.string.play_audio)
        )
    }

    internal val deleteAudioIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Delete,
            contentDescription = stringResource(R.string.delete_audio),
            tint = MaterialTheme.colorScheme.error
        )
    }
}
