package com.pelvevio.kuvataru.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.platform.testTag
import kotlin.random.Random

private class ConfettiPiece(val x: Float, val start: Float, val speed: Float, val spin: Float, val color: Color)

private val confettiColors = listOf(
    Color(0xFFE53935), Color(0xFFFDD835), Color(0xFF43A047),
    Color(0xFF1E88E5), Color(0xFF8E24AA), Color(0xFFFB8C00)
)

/**
 * Coloured pieces falling over the whole screen, drawn on a Canvas. It has no pointer input, so
 * taps reach whatever lies below it. It has no text to be found by, so it carries a test tag.
 */
@Composable
fun ConfettiEffect() {
    val pieces = remember {
        // 80 pieces, created once per composition. x and start are fractions from 0 to 1 of the
        // width and of the fall.
        List(80) {
            ConfettiPiece(
                x = Random.nextFloat(),
                start = Random.nextFloat(),
                speed = 1f + Random.nextInt(2),
                spin = if (Random.nextBoolean()) 360f else -360f,
                color = confettiColors[it % confettiColors.size]
            )
        }
    }
    // One pass of 3 s; each piece falls one or two whole screen heights and turns a whole turn per
    // pass, so the restart of the pass shows no jump.
    val progress by rememberInfiniteTransition(label = "confetti").animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(3000, easing = LinearEasing), RepeatMode.Restart),
        label = "fall"
    )
    Canvas(modifier = Modifier.fillMaxSize().testTag("confetti")) {
        // 12 × 20 dp converted to pixels.
        val piece = Size(12f * density, 20f * density)
        pieces.forEach { p ->
            val y = (p.start + progress * p.speed) % 1f * (size.height + piece.height) - piece.height
            val topLeft = Offset(p.x * size.width, y)
            // It turns about its own centre, not about its top-left corner.
            rotate(p.spin * progress, pivot = topLeft + Offset(piece.width / 2, piece.height / 2)) {
                drawRect(p.color, topLeft, piece)
            }
        }
    }
}
