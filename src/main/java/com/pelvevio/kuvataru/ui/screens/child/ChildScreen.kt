/*
 * Shows a path's steps to a child as cards; tapping a card marks it done or starts its countdown,
 * with sounds and haptics, and a celebration plays once every step is done. ChildScreen collects
 * the view model's flows and sorts the steps by position. It hands them to ChildPathContent, which
 * picks a layout from the screen configuration and renders each step with ChildStepCard. Each card
 * keeps its own countdown state and draws FairytaleTimer over its picture. One AudioManager and
 * one VoiceRecorder are created in ChildScreen and passed down to every card; the AudioManager is
 * released when the screen leaves composition.
 */
package com.pelvevio.kuvataru.ui.screens.child

import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.pelvevio.kuvataru.R
import com.pelvevio.kuvataru.data.local.dao.PathWithSteps
import com.pelvevio.kuvataru.data.local.entities.PathStepEntity
import com.pelvevio.kuvataru.ui.components.AudioManager
import com.pelvevio.kuvataru.ui.components.ConfettiEffect
import com.pelvevio.kuvataru.ui.components.FairytaleImageProvider
import com.pelvevio.kuvataru.ui.components.VoiceRecorder
import kotlinx.coroutines.delay

/**
 * Wires the view model to the UI: tapping a card calls toggleStepDone, and the reset button calls
 * resetPath. Hiding exit behind a long press and disabling back keep a child from leaving by
 * accident.
 */
@Composable
fun ChildScreen(
    viewModel: ChildViewModel,
    onExit: () -> Unit
) {
    // collectAsState recomposes this screen whenever the path, the done-effect setting or the
    // sound flag emits a new value.
    val pathWithSteps by viewModel.pathWithSteps.collectAsState()
    val doneEffect by viewModel.doneEffect.collectAsState()
    val soundEnabled by viewModel.soundEnabled.collectAsState()
    val context = LocalContext.current
    val haptic = LocalHapticFeedback.current
    // Both players are remembered with no key, so one instance lives as long as this composable
    // stays in composition and is shared by every card.
    val audioManager = remember { AudioManager(context) }
    val voiceRecorder = remember { VoiceRecorder(context) }
    
    // The isNotEmpty check is needed because all{} on an empty list returns true; without it, a
    // path with no steps would count as completed and trigger the celebration. Example: three
    // steps with two done gives false, and marking the third flips it to true.
    val isPathCompleted = remember(pathWithSteps) {
        pathWithSteps?.steps?.isNotEmpty() == true && pathWithSteps?.steps?.all { it.isDone } == true
    }

    // Keyed on isPathCompleted, so this runs when the value flips, including on first composition
    // if the path is already complete. soundEnabled is read when it runs but is not a key, so
    // turning sound on later does not replay the celebration.
    LaunchedEffect(isPathCompleted) {
        if (isPathCompleted && soundEnabled) {
            val celebAudio = pathWithSteps?.path?.celebrationAudioUri
            // A non-empty recorded celebration clip on the path is played instead of the built-in
            // celebration sound.
            if (celebAudio != null && celebAudio.isNotEmpty()) {
                voiceRecorder.playAudio(celebAudio)
            } else {
                audioManager.playCelebration()
            }
        }
    }

    // Releases the shared AudioManager once the screen is disposed, so cards must not play through
    // it after this point.
    DisposableEffect(Unit) {
        onDispose {
            audioManager.release()
        }
    }

    // Locked to full screen: Disable back button (Android)
    BackHandler(enabled = true) { /* Do nothing */ }

    // The Box stacks its children in declaration order, so the confetti and the two corner buttons
    // draw above the step content.
    Scaffold(
        containerColor = MaterialTheme.colorScheme.background
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Title
                Text(
                    text = pathWithSteps?.path?.title ?: "",
                    modifier = Modifier.padding(16.dp),
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineMedium
                )

                // Steps List/Grid
                val steps = pathWithSteps?.steps?.sortedBy { it.position } ?: emptyList()
                
                // When the path has no steps, nothing is shown below the title.
                if (steps.isNotEmpty()) {
                    // The step passed in still holds its state from before the toggle, so
                    // !step.isDone means this tap is marking it done. Sound plays only when
                    // marking a step done, not when undoing it, and a step's own recording wins
                    // over the generic sound. The haptic fires on every tap.
                    ChildPathContent(
                        steps = steps,
                        onStepClick = { step ->
                            viewModel.toggleStepDone(step)
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                            if (!step.isDone && soundEnabled) {
                                if (!step.audioUri.isNullOrEmpty()) {
                                    voiceRecorder.playAudio(step.audioUri)
                                } else {
                                    audioManager.playStepDone()
                                }
                            }
                        },
                        audioManager = audioManager,
                        voiceRecorder = voiceRecorder,
                        soundEnabled = soundEnabled,
                        modifier = Modifier.weight(1f)
                    )
                }
            }

            // Celebration effects
            if (isPathCompleted && doneEffect == "CONFETTI") {
                // Confetti shows only while the path is complete and doneEffect is exactly the
                // string "CONFETTI"; any other value draws nothing here.
                ConfettiEffect()
            }

            // Exit button (hidden behind a long press in the bottom right corner)
            ExitButton(
                onExit = onExit,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(16.dp)
            )

            // Reset button
            ResetButton(
                onReset = { viewModel.resetPath() },
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(16.dp)
            )
        }
    }
}

/**
 * Picks one of three layouts; the when takes the first branch that matches. Tablet landscape gets
 * a focus view, portrait with one or two steps gets a single column, and everything else gets an
 * adaptive grid. So a portrait tablet with two steps gets the column, and a landscape phone with
 * one step gets the grid.
 */
@Composable
fun ChildPathContent(
    steps: List<PathStepEntity>,
    onStepClick: (PathStepEntity) -> Unit,
    audioManager: AudioManager,
    voiceRecorder: VoiceRecorder,
    soundEnabled: Boolean,
    modifier: Modifier = Modifier
) {
    val configuration = LocalConfiguration.current
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    // screenWidthDp is the width in the current orientation. A phone that is 400dp wide in
    // portrait reports 800dp in landscape, so it counts as a tablet there and gets the focus view.
    val isTablet = configuration.screenWidthDp >= 600

    when {
        isTablet && isLandscape -> {
            // Focus view: Large active card on left, others on right
            val currentStep = steps.firstOrNull { !it.isDone } ?: steps.last()
            // Filters by id rather than by position, so every step sharing the focused step's id
            // is left out of the side list.
            val otherSteps = steps.filter { it.id != currentStep.id }

            Row(
                modifier = modifier
                    .fillMaxSize()
                    .padding(24.dp),
                horizontalArrangement = Arrangement.spacedBy(32.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Large focus card (60%)
                Box(modifier = Modifier
                    .weight(1.5f)
                    .fillMaxHeight(), contentAlignment = Alignment.Center) {
                    ChildStepCard(
                        step = currentStep,
                        onClick = { onStepClick(currentStep) },
                        audioManager = audioManager,
                        voiceRecorder = voiceRecorder,
                        soundEnabled = soundEnabled,
                        modifier = Modifier.fillMaxWidth()
                    )
                }

                // Secondary steps (scrollable column)
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // The side column holds every step except the focused one, done steps
                    // included, and scrolls on its own.
                    items(otherSteps) { step ->
                        ChildStepCard(
                            step = step,
                            onClick = { onStepClick(step) },
                            audioManager = audioManager,
                            voiceRecorder = voiceRecorder,
                            soundEnabled = soundEnabled,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }
        }
        !isLandscape && steps.size <= 2 -> {
            // Portrait simplified: Vertical stacked single-column for 1-2 steps
            LazyColumn(
                modifier = modifier,
                contentPadding = PaddingValues(24.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp)
            ) {
                // Each of the one or two steps gets a full-width card, spaced 24dp apart.
                items(steps) { step ->
                    ChildStepCard(
                        step = step,
                        onClick = { onStepClick(step) },
                        audioManager = audioManager,
                        voiceRecorder = voiceRecorder,
                        soundEnabled = soundEnabled,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }
        else -> {
            // Standard scrollable grid for Phone Landscape and Portrait with more than 2 steps
            LazyVerticalGrid(
                columns = GridCells.Adaptive(minSize = 280.dp),
                modifier = modifier,
                contentPadding = PaddingValues(24.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalArrangement = Arrangement.spacedBy(24.dp)
            ) {
                // Adaptive columns fit as many 280dp-minimum columns as the width allows. For
                // example, 752dp of usable width fits two columns but not three, because three
                // need 3×280 + 2×24 = 888dp.
                items(steps) { step ->
                    ChildStepCard(
                        step = step,
                        onClick = { onStepClick(step) },
                        audioManager = audioManager,
                        voiceRecorder = voiceRecorder,
                        soundEnabled = soundEnabled,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }
    }
}

/**
 * Renders one step and decides what a tap means. On a timed, unfinished step, the first tap starts
 * the countdown, and later taps toggle done through onClick.
 */
@Composable
fun ChildStepCard(
    step: PathStepEntity,
    onClick: () -> Unit,
    audioManager: AudioManager,
    voiceRecorder: VoiceRecorder,
    soundEnabled: Boolean,
    modifier: Modifier = Modifier
) {
    val haptic = LocalHapticFeedback.current
    // Done cards shrink to 95% with a bouncy spring and fade to 60% alpha, so finished steps
    // recede visually.
    val scale by animateFloatAsState(
        targetValue = if (step.isDone) 0.95f else 1.0f,
        animationSpec = spring(dampingRatio = Spring.DampingRatioMediumBouncy),
        label = "scale"
    )
    
    val alpha by animateFloatAsState(
        targetValue = if (step.isDone) 0.6f else 1.0f,
        label = "alpha"
    )

    // Both values are remembered per step value. Whenever a different step value arrives, the
    // countdown goes back to timerDurationSeconds and stops.
    var timeLeft by remember(step) { mutableIntStateOf(step.timerDurationSeconds) }
    var timerRunning by remember(step) { mutableStateOf(false) }

    // Because timeLeft is a key, each decrement relaunches this effect, which makes a one-second
    // tick chain. A 3-second timer goes 3→2→1→0 over about three seconds. The chain stops when the
    // timer is no longer running, reaches zero, or the step is done; a key change mid-delay
    // cancels the pending tick.
    LaunchedEffect(timerRunning, timeLeft, step.isDone) {
        if (timerRunning && timeLeft > 0 && !step.isDone) {
            delay(1000L)
            timeLeft--
            if (timeLeft == 0) {
                // Clearing timerRunning at zero, together with the timeLeft > 0 guard, ends the
                // chain so no further ticks are scheduled.
                timerRunning = false
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                if (soundEnabled) {
                    // The step's recorded clip, when present, replaces the built-in timer-finished
                    // sound. soundEnabled is the value passed on the latest composition.
                    if (!step.audioUri.isNullOrEmpty()) {
                        voiceRecorder.playAudio(step.audioUri)
                    } else {
                        audioManager.playTimerFinished()
                    }
                }
            }
        }
    }

    Card(
        modifier = modifier
            .scale(scale)
            .alpha(alpha)
            .clickable {
                // A tap starts the timer only on a timed, unfinished, stopped card with time left;
                // every other tap goes to onClick. For a 30-second step, the first tap starts the
                // countdown, and a tap while it runs or after it ends marks the step done. Steps
                // with zero duration toggle on every tap.
                if (step.timerDurationSeconds > 0 && !step.isDone && !timerRunning && timeLeft > 0) {
                    timerRunning = true
                } else {
                    onClick()
                }
            },
        shape = MaterialTheme.shapes.extraLarge,
        colors = CardDefaults.cardColors(
            containerColor = if (step.isDone) 
                MaterialTheme.colorScheme.surfaceVariant 
            else 
                MaterialTheme.colorScheme.surface
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = if (step.isDone) 2.dp else 8.dp)
    ) {
        // The column and the done marker share this centered Box, so the marker draws over the
        // middle of the card content.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            Column(
                modifier = Modifier
                    .padding(24.dp)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Step Prefix (Ensin, Sitten etc. for Finnish locale)
                val label = when (step.position) {
                    // Positions 0, 1 and 2 get their own label strings. Higher positions use the
                    // generic format with a one-based number, so position 4 shows 5.
                    0 -> stringResource(R.string.step_label_ensin)
                    1 -> stringResource(R.string.step_label_sitten)
                    2 -> stringResource(R.string.step_label_lopuksi)
                    else -> {
                        val num = step.position + 1
                        stringResource(R.string.step_label_generic, num)
                    }
                }
                // An empty resolved label string hides the label entirely, so a locale can leave
                // these labels blank.
                if (label.isNotEmpty()) {
                    Text(
                        text = label,
                        modifier = Modifier.padding(bottom = 12.dp),
                        color = MaterialTheme.colorScheme.secondary,
                        fontWeight = FontWeight.ExtraBold,
                        style = MaterialTheme.typography.labelLarge
                    )
                }

                // Large fairytale-style icon or custom image
                Box(contentAlignment = Alignment.Center) {
                    // A custom image URI is loaded with Coil. If loading fails, the built-in image
                    // chosen by imageId is shown instead. The fallback painter is resolved here
                    // because painterResource must be called during composition.
                    if (step.imageUri != null) {
                        val fallbackPainter = painterResource(id = FairytaleImageProvider.getImageRes(step.imageId))
                        AsyncImage(
                            model = step.imageUri,
                            contentDescription = null,
                            modifier = Modifier
                                .size(160.dp)
                                .aspectRatio(1f),
                            error = fallbackPainter,
                            contentScale = ContentScale.Fit
                        )
                    } else {
                        Image(
                            painter = painterResource(id = FairytaleImageProvider.getImageRes(step.imageId)),
                            contentDescription = null,
                            modifier = Modifier
                                .size(160.dp)
                                .aspectRatio(1f),
                            contentScale = ContentScale.Fit
                        )
                    }

                    // High-contrast Visual Timer (if step has duration and is not done)
                    if (step.timerDurationSeconds > 0 && !step.isDone) {
                        // The 180dp ring sits in the same Box as the 160dp picture, so it frames
                        // the image. It is shown only while the step has a duration and is not
                        // done.
                        FairytaleTimer(
                            timeLeft = timeLeft,
                            totalTime = step.timerDurationSeconds,
                            modifier = Modifier.size(180.dp)
                        )
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))

                Text(
                    text = step.text,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.headlineSmall
                )
            }

            // Done Status Marker
            androidx.compose.animation.AnimatedVisibility(
                visible = step.isDone,
                enter = fadeIn() + scaleIn(),
                exit = fadeOut() + scaleOut()
            ) {
                // The pill only appears, fading and scaling in, when the step is done, and it
                // fades and scales out when it is undone.
                Row(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.primary)
                        .padding(horizontal = 12.dp, vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Default.CheckCircle,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = Color.White
                    )
                    // A small gap keeps the check icon from touching the label text.
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = stringResource(R.string.done),
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        }
    }
}

/**
 * Draws a countdown ring whose filled part is the share of time left. For example, 15 of 60
 * seconds gives 0.25. A totalTime of zero gives 0 instead of dividing by zero.
 */
@Composable
fun FairytaleTimer(
    timeLeft: Int,
    totalTime: Int,
    modifier: Modifier = Modifier
) {
    val progress = if (totalTime > 0) timeLeft.toFloat() / totalTime else 0f
    // A low-stiffness spring smooths the one-second jumps of progress into a gradual sweep.
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = spring(stiffness = Spring.StiffnessLow),
        label = "timerProgress"
    )

    // Two indicators are stacked: a full ring at 10% alpha serves as the track, and the animated
    // ring is drawn on top with a transparent track of its own.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Circular progress background track
        CircularProgressIndicator(
            progress = { 1f },
            modifier = Modifier.fillMaxSize().alpha(0.1f),
            color = MaterialTheme.colorScheme.primary,
            strokeWidth = 12.dp,
            strokeCap = StrokeCap.Round
        )
        // Active progress indicator
        CircularProgressIndicator(
            progress = { animatedProgress },
            modifier = Modifier.fillMaxSize(),
            color = if (timeLeft == 0) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary,
            strokeWidth = 12.dp,
            trackColor = Color.Transparent,
            strokeCap = StrokeCap.Round
        )

        // The number switches to the error color below 10 seconds. At zero, the ring turns to the
        // error color and a check icon replaces the number.
        if (timeLeft > 0) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = timeLeft.toString(),
                    color = if (timeLeft < 10) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Black,
                    style = MaterialTheme.typography.displayMedium
                )
                // The unit label under the number comes from a string resource, so it follows the
                // device locale.
                Text(
                    text = stringResource(R.string.seconds_abbr),
                    color = MaterialTheme.colorScheme.secondary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelMedium
                )
            }
        } else {
            // At zero, the 80dp check icon takes the number's place inside the ring.
            Icon(
                imageVector = Icons.Default.CheckCircle,
                contentDescription = null,
                modifier = Modifier.size(80.dp),
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }
}

/**
 * Only a long press calls onExit, so an ordinary tap by a child does nothing. pointerInput is
 * keyed on Unit, so the detector starts once and keeps the onExit captured on first composition.
 */
@Composable
fun ExitButton(
    onExit: () -> Unit,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier
            .size(64.dp)
            .pointerInput(Unit) {
                // detectTapGestures handles only the long press here; plain taps are consumed and
                // ignored.
                detectTapGestures(onLongPress = { onExit() })
            },
        shape = MaterialTheme.shapes.large,
        color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
    ) {
        // The icon content comes from ChildScreenSlots.exitIcon, so what is drawn inside the
        // button is decided there.
        ChildScreenSlots.exitIcon()
    }
}

/**
 * Unlike exit, reset fires on a single tap and calls whatever onReset it is given, with no
 * confirmation step.
 */
@Composable
fun ResetButton(
    onReset: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The button matches ExitButton at 64dp with a half-transparent surface variant color, so both
    // corners look alike.
    Surface(
        modifier = modifier
            .size(64.dp)
            .clickable { onReset() },
        shape = MaterialTheme.shapes.large,
        color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
    ) {
        // The icon content comes from ChildScreenSlots.resetIcon.
        ChildScreenSlots.resetIcon()
    }
}
