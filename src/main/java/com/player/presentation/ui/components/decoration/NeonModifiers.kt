package com.player.presentation.ui.components.decoration

import android.os.Build
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A soft halo of [color] around a rounded shape of corner [radius]: rings spread [strokeWidth]
 * past the edge, fading out; [intensity] is the innermost ring's alpha.
 */
fun Modifier.neonGlow(color: Color, radius: Dp = 16.dp, strokeWidth: Dp = 12.dp, intensity: Float = 0.5f) =
    drawBehind {
        val steps = 6
        val spread = strokeWidth.toPx()
        for (i in 1..steps) {
            val grow = spread * i / steps
            drawRoundRect(
                color = color.copy(alpha = (intensity * (1f - i / (steps + 1f)) / 2f).coerceIn(0f, 1f)),
                topLeft = Offset(-grow, -grow),
                size = Size(size.width + 2 * grow, size.height + 2 * grow),
                cornerRadius = CornerRadius(radius.toPx() + grow),
                style = Stroke(width = spread / steps),
            )
        }
    }

/** A frosted glass panel: a translucent [color] fill and rim at [alpha], rounded by [radius]. */
fun Modifier.neonGlass(radius: Dp = 16.dp, color: Color = Neon.Cyan, alpha: Float = 0.1f) =
    drawBehind {
        val corner = CornerRadius(radius.toPx())
        drawRoundRect(
            brush = Brush.verticalGradient(listOf(Color.White.copy(alpha = 0.08f), color.copy(alpha = alpha))),
            cornerRadius = corner,
        )
        drawRoundRect(color = color.copy(alpha = (alpha * 2).coerceAtMost(1f)), cornerRadius = corner, style = Stroke(1.dp.toPx()))
    }

/** Paints the content (an icon, say) with a gradient of [colors]; [fallback] for fewer than two. */
fun Modifier.gradientTint(colors: List<Color>, fallback: Color) =
    graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
        .drawWithContent {
            drawContent()
            if (colors.size >= 2) drawRect(Brush.linearGradient(colors), blendMode = BlendMode.SrcIn)
            else drawRect(fallback, blendMode = BlendMode.SrcIn)
        }

/** Blurs what lies under an open overlay (a dialog or sheet), where the platform can blur. */
fun Modifier.overlayBlur(state: OverlayScrimState) =
    if (state.isActive && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) blur(8.dp) else this
