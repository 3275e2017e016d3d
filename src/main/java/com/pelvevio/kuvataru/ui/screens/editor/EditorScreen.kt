/*
 * Edits one path: its title, an ordered list of steps that each have a picture, a text, a timer
 * and an optional voice clip, plus a celebration clip, and saves it through EditorViewModel. Step
 * data lives in the view model and is changed by list index through updateStep and moveStep, while
 * EditorScreen keeps only screen state: which step the picture picker is open for, which step
 * waits for the system photo picker, and which clip is recording or waiting for the microphone
 * permission. All clips go through one VoiceRecorder, identified by step id or CELEBRATION_CLIP,
 * and a record button is enabled only while no other clip records. StepEditor, CelebrationEditor
 * and RecordButton keep no state and report every click back through callbacks.
 */
package com.pelvevio.kuvataru.ui.screens.editor

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import coil.compose.AsyncImage
import com.pelvevio.kuvataru.R
import com.pelvevio.kuvataru.data.local.entities.PathStepEntity
import com.pelvevio.kuvataru.ui.components.FairytaleImagePicker
import com.pelvevio.kuvataru.ui.components.FairytaleImageProvider
import com.pelvevio.kuvataru.ui.components.VoiceRecorder

// A clip being recorded belongs to the step with that id, or with this value to the celebration.
// Step ids are never Long.MIN_VALUE: new steps count down from -1, stored ones are positive.
private const val CELEBRATION_CLIP = Long.MIN_VALUE

/**
 * The save action passes onNavigateBack as savePath's completion, so the screen leaves once
 * savePath invokes that callback, and the button is disabled while isSaving is true; the back
 * arrow leaves without calling savePath.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditorScreen(
    viewModel: EditorViewModel,
    onNavigateBack: () -> Unit
) {
    val context = LocalContext.current
    // remember keeps one recorder for the whole time the screen is shown, so starting, stopping
    // and playing all reach the same instance; it is released in the DisposableEffect below.
    val voiceRecorder = remember { VoiceRecorder(context) }
    // The picture picker is shown for this step index while it is set.
    var pickerIndex by rememberSaveable { mutableStateOf<Int?>(null) }
    // The step waiting for the system image picker's answer.
    var customImageIndex by rememberSaveable { mutableStateOf<Int?>(null) }
    // Id of the clip being recorded, a step id or CELEBRATION_CLIP, or null when idle; plain
    // remember, so unlike the picker indexes it is not restored after the activity is recreated.
    var recordingClip by remember { mutableStateOf<Long?>(null) }
    // The clip whose recording waits for the microphone permission answer.
    var pendingClip by remember { mutableStateOf<Long?>(null) }

    // Leaving the screen while recording drops the unfinished clip.
    DisposableEffect(Unit) {
        onDispose { voiceRecorder.release() }
    }

    // PickVisualMedia hands back null when the user closes the system picker without choosing.
    val imageLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        val index = customImageIndex
        // The index is read and cleared before anything else, so a later answer cannot be applied
        // to a step that is no longer waiting; it is saveable so it survives recreation while the
        // system picker is on top.
        customImageIndex = null
        if (uri != null && index != null) {
            // Without a persisted grant the picture could not be read after a restart; providers
            // that do not offer one still work for this session.
            runCatching {
                context.contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // Only imageUri is passed, so the step's imageId stays and StepEditor falls back to it
            // if the picture cannot be loaded.
            viewModel.updateStep(index, imageUri = uri.toString())
        }
    }

    // recordingClip is set only when the recorder reports a successful start, so a failed start
    // leaves every record button idle and enabled.
    val startRecording: (Long) -> Unit = { clip ->
        if (voiceRecorder.startRecording()) recordingClip = clip
    }
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        val clip = pendingClip
        // Cleared whatever the answer, so a denial drops the request and the next click requests
        // the permission again.
        pendingClip = null
        if (granted && clip != null) startRecording(clip)
    }

    // One button per clip records and stops. A step is found by id when stopping, so a step moved
    // while recording still gets its own clip.
    val onRecordClick: (Long) -> Unit = { clip ->
        if (recordingClip == clip) {
            // Cleared before stopRecording, so the buttons return to idle even when no file comes
            // back.
            recordingClip = null
            val uri = voiceRecorder.stopRecording()
            // A null result stores nothing, and any earlier clip of that step or of the
            // celebration is kept.
            if (uri != null) {
                if (clip == CELEBRATION_CLIP) {
                    viewModel.celebrationAudioUri = uri
                } else {
                    // indexOfFirst gives -1 when no step has the id any more, and the clip is then
                    // dropped.
                    val index = viewModel.steps.indexOfFirst { it.id == clip }
                    if (index >= 0) viewModel.updateStep(index, audioUri = uri)
                }
            }
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            startRecording(clip)
        } else {
            // Remembered so the permission callback knows which clip to start once access is
            // granted.
            pendingClip = clip
            permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
    }

    // The title falls back to the unnamed_path text while the typed title is blank.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(viewModel.title.ifBlank { stringResource(R.string.unnamed_path) }) },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack, content = EditorScreenSlots.backIcon)
                },
                actions = {
                    IconButton(
                        onClick = { viewModel.savePath { onNavigateBack() } },
                        enabled = !viewModel.isSaving,
                        content = EditorScreenSlots.saveIcon
                    )
                }
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            OutlinedTextField(
                value = viewModel.title,
                onValueChange = { viewModel.title = it },
                label = EditorScreenSlots.pathNameLabel,
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )

            // index is captured by each step's callbacks at composition; canMoveUp and canMoveDown
            // disable the arrows at the ends, so with three steps the first cannot move up and the
            // third, index 2, cannot move down.
            val steps = viewModel.steps
            steps.forEachIndexed { index, step ->
                // Keyed by id, so a moved step takes its field state along.
                key(step.id) {
                    // onPickImage opens the picture picker for this index; the picker then either
                    // sets imageId or hands the index to the system picker through
                    // customImageIndex.
                    StepEditor(
                        step = step,
                        canMoveUp = index > 0,
                        canMoveDown = index < steps.lastIndex,
                        isRecording = recordingClip == step.id,
                        recordEnabled = recordingClip == null || recordingClip == step.id,
                        onPickImage = { pickerIndex = index },
                        onTextChange = { viewModel.updateStep(index, text = it) },
                        onTimerChange = { viewModel.updateStep(index, timerDurationSeconds = it) },
                        onRecordClick = { onRecordClick(step.id) },
                        onPlayAudio = { voiceRecorder.playAudio(step.audioUri) },
                        // updateStep keeps the old value for null; empty means no clip.
                        onDeleteAudio = { viewModel.updateStep(index, audioUri = "") },
                        onMoveUp = { viewModel.moveStep(index, index - 1) },
                        onMoveDown = { viewModel.moveStep(index, index + 1) }
                    )
                }
            }

            // Unlike a step's clip, the celebration clip is a plain view model property, so
            // deleting it sets it to null directly.
            CelebrationEditor(
                audioUri = viewModel.celebrationAudioUri,
                isRecording = recordingClip == CELEBRATION_CLIP,
                recordEnabled = recordingClip == null || recordingClip == CELEBRATION_CLIP,
                onRecordClick = { onRecordClick(CELEBRATION_CLIP) },
                onPlay = { voiceRecorder.playAudio(viewModel.celebrationAudioUri) },
                onDelete = { viewModel.celebrationAudioUri = null }
            )
        }
    }

    // The picker never hides itself, so every callback closes it here.
    pickerIndex?.let { index ->
        FairytaleImagePicker(
            onImageSelected = { image ->
                viewModel.updateStep(index, imageId = image.id)
                pickerIndex = null
            },
            onCustomImageSelected = {
                pickerIndex = null
                customImageIndex = index
                imageLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            },
            onDismiss = { pickerIndex = null }
        )
    }
}

/**
 * Draws one step from the entity and flags it is given, holding no state of its own; every edit
 * goes out through a callback that EditorScreen binds to this step's index.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun StepEditor(
    step: PathStepEntity,
    canMoveUp: Boolean,
    canMoveDown: Boolean,
    isRecording: Boolean,
    recordEnabled: Boolean,
    onPickImage: () -> Unit,
    onTextChange: (String) -> Unit,
    onTimerChange: (Int) -> Unit,
    onRecordClick: () -> Unit,
    onPlayAudio: () -> Unit,
    onDeleteAudio: () -> Unit,
    onMoveUp: () -> Unit,
    onMoveDown: () -> Unit
) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Same labels as child mode shows for this position.
                val label = when (step.position) {
                    // Positions 0, 1 and 2 get their own labels; from 3 on the generic label shows
                    // position + 1, so position 3 reads as step 4. The label follows
                    // step.position, not the list index EditorScreen uses for the move bounds.
                    0 -> stringResource(R.string.step_label_ensin)
                    1 -> stringResource(R.string.step_label_sitten)
                    2 -> stringResource(R.string.step_label_lopuksi)
                    else -> stringResource(R.string.step_label_generic, step.position + 1)
                }
                Text(
                    text = label,
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.secondary,
                    fontWeight = FontWeight.ExtraBold,
                    style = MaterialTheme.typography.labelLarge
                )
                // The arrow icons carry no content description; the test tags name the two
                // buttons.
                IconButton(onClick = onMoveUp, enabled = canMoveUp, modifier = Modifier.testTag("move_up")) {
                    Icon(imageVector = Icons.Default.KeyboardArrowUp, contentDescription = null)
                }
                IconButton(onClick = onMoveDown, enabled = canMoveDown, modifier = Modifier.testTag("move_down")) {
                    Icon(imageVector = Icons.Default.KeyboardArrowDown, contentDescription = null)
                }
            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // As in child mode, a custom picture that fails to load shows the library one.
                val libraryPicture = painterResource(id = FairytaleImageProvider.getImageRes(step.imageId))
                // One modifier for both branches, so either picture is 96dp, rounded, and opens
                // the picker on click.
                val pictureModifier = Modifier
                    .size(96.dp)
                    .clip(MaterialTheme.shapes.medium)
                    .clickable(onClick = onPickImage)
                // A custom picture is cropped to fill the square, a library picture is fitted
                // whole.
                if (step.imageUri != null) {
                    AsyncImage(
                        model = step.imageUri,
                        contentDescription = stringResource(R.string.select_image),
                        modifier = pictureModifier,
                        error = libraryPicture,
                        contentScale = ContentScale.Crop
                    )
                } else {
                    Image(
                        painter = libraryPicture,
                        contentDescription = stringResource(R.string.select_image),
                        modifier = pictureModifier,
                        contentScale = ContentScale.Fit
                    )
                }

                // Text changes go straight to onTextChange; the timer sends 90 when 90 is typed
                // and 0 when the field is cleared, and 0 then shows as an empty field again.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    OutlinedTextField(
                        value = step.text,
                        onValueChange = onTextChange,
                        placeholder = EditorScreenSlots.whatToDoPlaceholder,
                        modifier = Modifier.fillMaxWidth()
                    )
                    // Empty stands for 0, no timer; anything but digits, or a number too large
                    // for an Int, is not taken.
                    OutlinedTextField(
                        value = if (step.timerDurationSeconds > 0) step.timerDurationSeconds.toString() else "",
                        onValueChange = { value ->
                            if (value.all { it.isDigit() }) value.ifEmpty { "0" }.toIntOrNull()?.let(onTimerChange)
                        },
                        label = EditorScreenSlots.durationSecondsLabel,
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }

            FlowRow {
                RecordButton(isRecording = isRecording, enabled = recordEnabled, onClick = onRecordClick)
                // Play and delete appear only when a clip is stored; an empty string counts as
                // none, matching how onDeleteAudio clears it.
                if (!step.audioUri.isNullOrEmpty()) {
                    IconButton(onClick = onPlayAudio, content = EditorScreenSlots.playAudioIcon)
                    IconButton(onClick = onDeleteAudio, content = EditorScreenSlots.deleteAudioIcon)
                }
            }
        }
    }
}

/**
 * The celebration counterpart of a step's audio row, with labelled text buttons instead of icon
 * buttons.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun CelebrationEditor(
    audioUri: String?,
    isRecording: Boolean,
    recordEnabled: Boolean,
    onRecordClick: () -> Unit,
    onPlay: () -> Unit,
    onDelete: () -> Unit
) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = stringResource(R.string.celebration_audio_label),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                text = stringResource(R.string.celebration_audio_desc),
                style = MaterialTheme.typography.bodyMedium
            )
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                RecordButton(isRecording = isRecording, enabled = recordEnabled, onClick = onRecordClick)
                if (!audioUri.isNullOrEmpty()) {
                    TextButton(onClick = onPlay) {
                        EditorScreenSlots.playIcon()
                        Text(stringResource(R.string.play))
                    }
                    TextButton(onClick = onDelete) {
                        EditorScreenSlots.deleteIcon()
                        Text(stringResource(R.string.delete))
                    }
                }
            }
        }
    }
}

/**
 * Shared by steps and the celebration; the label switches to stop while this clip records, and
 * enabled is false while another clip records.
 */
@Composable
private fun RecordButton(
    isRecording: Boolean,
    enabled: Boolean,
    onClick: () -> Unit
) {
    OutlinedButton(onClick = onClick, enabled = enabled) {
        Text(stringResource(if (isRecording) R.string.stop_recording else R.string.record_audio))
    }
}
