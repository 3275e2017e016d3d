/*
 * Supplies three ready-made composable lambdas for the child screen: a large checkmark and two
 * small centred icons (close and refresh). They are stored as vals on an object, so callers can
 * pass the same lambda instances as slot content. Each lambda reads its colours from MaterialTheme
 * and its labels from string resources when composed.
 */
package com.pelvevio.kuvataru.ui.screens.child

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelvevio.kuvataru.R

internal object ChildScreenSlots {
  /**
   * The AnimatedVisibilityScope receiver means this lambda can only be called where that scope is
   * available, such as AnimatedVisibility content. The primary colour is drawn at 80% alpha.
   */
  val doneCheckmark: @Composable AnimatedVisibilityScope.() -> Unit = {
    Icon(imageVector = Icons.Default.CheckCircle,
        contentDescription = stringResource(R.string.done_checkmark), modifier = Modifier.size(100.dp),
        tint = MaterialTheme.colorScheme.primary.copy(alpha = 0.8f))
  }

  /**
   * The Box centres the icon when the caller gives this slot more space than the icon needs.
   */
  val exitIcon: @Composable () -> Unit = {
    Box(contentAlignment = Alignment.Center) {
      // The accessibility label comes from the long_press_to_exit string rather than from the
      // icon's shape.
      Icon(imageVector = Icons.Default.Close, contentDescription = stringResource(R.string.long_press_to_exit),
          tint = MaterialTheme.colorScheme.onSurfaceVariant)
    }
  }

  val resetIcon: @Composable () -> Unit = {
    Box(contentAlignment = Alignment.Center) {
      // The accessibility label comes from the start_over string.
      Icon(imageVector = Icons.Default.Refresh, contentDescription = stringResource(R.string.start_over),
          tint = MaterialTheme.colorScheme.onSurfaceVariant)
    }
  }
}
