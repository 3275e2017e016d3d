/*
 * Shows the current profile's streak stickers as a grid, each card unlocked once that profile's
 * streak reaches its milestone. StickerScreen collects the view model's profiles and current
 * profile id as Compose state, so a change to either recomposes the screen and the streak is
 * looked up again. Every entry of the fixed stickers list is shown in list order, locked or not,
 * and leaving the screen is left to the caller through onNavigateBack.
 */
package com.pelvevio.kuvataru.ui.screens.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Face
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pelvevio.kuvataru.R

/**
 * The stickers in milestone order; a milestone is a streak length in days. Names are Finnish
 * text kept as data, like the template step texts.
 */
val stickers = listOf(
    Sticker("first_day", "Ensimmäinen päivä", 1, Icons.Default.Star, Color(0xFFFFC107)),
    Sticker("three_days", "Kolme päivää", 3, Icons.Default.ThumbUp, Color(0xFF4CAF50)),
    Sticker("one_week", "Viikon sankari", 7, Icons.Default.Favorite, Color(0xFFE91E63)),
    Sticker("two_weeks", "Kahden viikon tähti", 14, Icons.Default.Face, Color(0xFF2196F3)),
    Sticker("one_month", "Kuukauden mestari", 30, Icons.Default.Star, Color(0xFF9C27B0))
)

/**
 * A sticker is unlocked when streak >= milestone: a streak of 7 unlocks first_day (1), three_days
 * (3) and one_week (7), while two_weeks (14) and one_month (30) stay locked; a streak of 0 locks
 * all five.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StickerScreen(
    viewModel: DashboardViewModel,
    onNavigateBack: () -> Unit
) {
    // collectAsState without an initial value starts from the flow's current value, so the first
    // frame already uses it rather than a placeholder.
    val profiles by viewModel.profiles.collectAsState()
    val currentProfileId by viewModel.currentProfileId.collectAsState()
    // No current child (or none stored yet) counts as a streak of 0, so every sticker is locked.
    val streak = profiles.find { it.id == currentProfileId }?.streakCount ?: 0

    // The app bar has an empty title and only the back arrow; innerPadding keeps the grid below
    // it, and the grid fits as many columns at least 140dp wide as the width allows.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
                    }
                }
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { innerPadding ->
        LazyVerticalGrid(
            columns = GridCells.Adaptive(minSize = 140.dp),
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The same streak is compared with every sticker, so all cards change together when
            // the streak or the chosen profile changes.
            items(stickers) { sticker ->
                val unlocked = streak >= sticker.milestone
                // A locked sticker shows a faded lock instead of its picture, and only an
                // unlocked picture is described by the sticker's name.
                Card(modifier = Modifier.alpha(if (unlocked) 1f else 0.5f)) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Locked cards use the theme's outline colour instead of the sticker's own
                        // colour, on top of the card's half alpha.
                        Icon(
                            imageVector = if (unlocked) sticker.icon else Icons.Default.Lock,
                            contentDescription = if (unlocked) sticker.name else null,
                            tint = if (unlocked) sticker.color else MaterialTheme.colorScheme.outline,
                            modifier = Modifier.size(64.dp)
                        )
                        // The name is shown on locked cards too, so a locked card still tells
                        // which milestone it stands for; it is the only readable label a locked
                        // card has.
                        Text(
                            text = sticker.name,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}
