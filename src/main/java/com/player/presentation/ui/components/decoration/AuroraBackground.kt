/*
 * Paints an animated backdrop: a vertical base gradient, one soft radial orb per tint, then an
 * optional darkening vignette. One infinite transition sweeps a phase angle from 0 to 2π linearly
 * every durationMillis. Each orb turns that angle into a drifting centre and pulsing radius
 * through its AuroraDefaults.orbs entry, and the scroll value shifts it sideways for parallax.
 */
package com.player.presentation.ui.components.decoration

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

@Composable
fun AuroraBackground(
    modifier: Modifier = Modifier,
    colors: List<Color> = AuroraDefaults.colors,
    base: List<Color> = AuroraDefaults.base,
    durationMillis: Int = 22_000,
    alpha: Float = 0.55f,
    scrollOffset: () -> Float = { 0f },
    vignette: Boolean = true,
) {
    val transition = rememberInfiniteTransition(label = "aurora")
    val phase by transition.animateFloat(
        initialValue = 0f,
        targetValue = (2 * PI).toFloat(),
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = durationMillis, easing = LinearEasing),
        ),
        label = "auroraPhase",
    )

    Canvas(modifier = modifier.fillMaxSize()) {
        drawRect(brush = Brush.verticalGradient(colors = base))

        // Read inside the draw block, so a state read by this lambda causes a redraw rather than a
        // recomposition.
        val parallaxPx = scrollOffset()

        colors.forEachIndexed { index, tint ->
            val orb = AuroraDefaults.orbs[index % AuroraDefaults.orbs.size]
            // Orb 0 on a 1000 px wide canvas at phase 0: sin(0) = 0 gives 180 px, and a scroll
            // value of 0.5 adds 1000·0.5·0.35 = 175 px.
            val cx = size.width * (orb.x + orb.driftX * sin(phase * orb.freqX + orb.phaseX)) +
                size.width * parallaxPx * orb.parallax
            val cy = size.height * (orb.y + orb.driftY * cos(phase * orb.freqY + orb.phaseY))
            val r = size.minDimension * (orb.radius + orb.pulse * sin(phase * orb.freqR + orb.phaseR))
            // Skips the orb when the radius is not positive, as on a zero-sized canvas.
            if (r <= 0f) return@forEachIndexed

            val center = Offset(cx, cy)
            // Opacity falls from 0.62·alpha at the centre to clear at the rim; with the default
            // alpha of 0.55 the centre is about 0.34.
            drawCircle(
                brush = Brush.radialGradient(
                    0f to tint.copy(alpha = alpha * 0.62f),
                    0.28f to tint.copy(alpha = alpha * 0.38f),
                    0.60f to tint.copy(alpha = alpha * 0.14f),
                    0.82f to tint.copy(alpha = alpha * 0.04f),
                    1f to Color.Transparent,
                    center = center,
                    radius = r,
                ),
                radius = r,
                center = center,
            )
        }

        // Drawn last, so it also darkens the orbs.
        if (vignette) {
            drawRect(
                brush = Brush.verticalGradient(
                    0f to Color.Black.copy(alpha = 0.30f),
                    0.28f to Color.Transparent,
                    0.62f to Color.Transparent,
                    1f to Color.Black.copy(alpha = 0.62f),
                ),
            )
        }
    }
}
