/*
 * Shows a modal bottom sheet where the user picks one entry from the fixed FairytaleLibrary list
 * or asks for a custom image instead. The picker passes each list entry to FairytaleImageItem
 * inside a three-column grid, under a header row with a title and a custom-image button. Results
 * leave only through the three callbacks. No call here hides or closes the sheet, so the caller
 * must stop composing the picker when it receives any of them.
 */
package com.pelvevio.kuvataru.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.pelvevio.kuvataru.R

/**
 * Predefined set of fairytale-style illustrations.
 */
val FairytaleLibrary = listOf(
    FairytaleImage("home", R.drawable.ic_placeholder_fairytale, R.string.img_home, R.string.cat_general),
    FairytaleImage("food", R.drawable.ic_food_placeholder, R.string.img_food, R.string.cat_routines),
    FairytaleImage("clothes", R.drawable.ic_clothes_placeholder, R.string.img_clothes, R.string.cat_routines),
    FairytaleImage("play", R.drawable.ic_play_placeholder, R.string.img_play, R.string.cat_general),
    FairytaleImage("sleep", R.drawable.ic_sleep_placeholder, R.string.img_sleep, R.string.cat_routines),
    
    // Hygiene
    FairytaleImage("wash", R.drawable.ic_placeholder_fairytale, R.string.img_wash, R.string.cat_hygiene),
    FairytaleImage("teeth", R.drawable.ic_placeholder_fairytale, R.string.img_teeth, R.string.cat_hygiene),
    FairytaleImage("toilet", R.drawable.ic_placeholder_fairytale, R.string.img_toilet, R.string.cat_hygiene),

    // Outdoors
    FairytaleImage("shoes", R.drawable.ic_clothes_placeholder, R.string.img_shoes, R.string.cat_outdoors),
    FairytaleImage("park", R.drawable.ic_play_placeholder, R.string.img_park, R.string.cat_outdoors),
    
    // Hobbies
    FairytaleImage("hobbies", R.drawable.ic_play_placeholder, R.string.img_hobbies, R.string.cat_hobbies),

    // Health
    FairytaleImage("health", R.drawable.ic_food_placeholder, R.string.img_health, R.string.cat_health),

    // Emotions
    FairytaleImage("happy", R.drawable.ic_placeholder_fairytale, R.string.img_happy, R.string.cat_emotions),
    FairytaleImage("calm", R.drawable.ic_placeholder_fairytale, R.string.img_calm, R.string.cat_emotions),
    FairytaleImage("tired", R.drawable.ic_placeholder_fairytale, R.string.img_tired, R.string.cat_emotions),
    FairytaleImage("sad", R.drawable.ic_placeholder_fairytale, R.string.img_sad, R.string.cat_emotions),
    FairytaleImage("angry", R.drawable.ic_placeholder_fairytale, R.string.img_angry, R.string.cat_emotions),
    FairytaleImage("frustrated", R.drawable.ic_placeholder_fairytale, R.string.img_frustrated, R.string.cat_emotions),
    FairytaleImage("excited", R.drawable.ic_placeholder_fairytale, R.string.img_excited, R.string.cat_emotions)
)

/**
 * Holds no state of its own apart from the sheet state. The caller shows the picker by composing
 * it and removes it from its callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FairytaleImagePicker(
    onImageSelected: (FairytaleImage) -> Unit,
    onCustomImageSelected: () -> Unit,
    onDismiss: () -> Unit
) {
    // Keeps the sheet's expansion state across recompositions. With default arguments, the sheet
    // may open partially expanded on tall screens.
    val sheetState = rememberModalBottomSheetState()
    // Reads the shared top-level list, so the grid shows entries in list order. Reordering
    // FairytaleLibrary reorders the grid.
    val library = FairytaleLibrary
    
    // Scrim taps, swipe-down and back presses arrive here and are forwarded unchanged to
    // onDismiss.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState
    ) {
        // Leaves 32dp below the grid inside the sheet.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 32.dp)
        ) {
            // SpaceBetween pins the title to the start edge and the custom-image button to the end
            // edge.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.select_image),
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold
                )
                
                // This button passes no image. The caller decides what a custom image means after
                // onCustomImageSelected runs.
                TextButton(onClick = onCustomImageSelected) {
                    CustomImageButtonLabel()
                }
            }

            // Fixed(3) splits the width into three equal columns whatever the screen size. For
            // example, the 19 library entries fill six full rows plus a seventh row holding only
            // "excited". Both gaps are 12dp.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Emits one cell per entry. Each cell's lambda captures its own entry, so
                // onImageSelected receives the exact tapped object. No key is given, so cells are
                // keyed by position.
                items(library) { image ->
                    FairytaleImageItem(image = image, onClick = { onImageSelected(image) })
                }
            }
        }
    }
}
