/*
 * Holds the small neon controls that the screens share. The animated controls run on
 * rememberInfiniteTransition and read the animated value only while drawing in a Canvas, so each
 * frame redraws without recomposing. A gradient brush needs at least two colours, so where a
 * single colour may come in, the list is doubled to give a solid fill. NowPlayingBadge builds on
 * EqualizerBars.
 */
package com.player.presentation.ui.components.decoration

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A pill button filled with [gradient] and lit by [glow]; dimmed while not [enabled]. */
@Composable
fun NeonGradientButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    gradient: List<Color> = listOf(Neon.Violet, Neon.Magenta),
    glow: Color = gradient.first(),
    height: Dp = 52.dp,
    corner: Dp = 26.dp,
    enabled: Boolean = true,
    icon: ImageVector? = null,
) {
    // The same corner serves as both the clip and the glow radius, so the halo follows the pill's
    // outline.
    val shape = RoundedCornerShape(corner)
    // The glow is drawn before the clip, so its rings spread outside the pill instead of being cut
    // off. When disabled, the glow intensity is 0, which makes every ring transparent; the fill
    // drops to 45% alpha and clicks are ignored. gradient must not be empty, because the default
    // glow reads its first colour.
    Row(
        modifier = modifier
            .height(height)
            .neonGlow(glow, radius = corner, strokeWidth = 12.dp, intensity = if (enabled) 0.45f else 0f)
            .clip(shape)
            .background(Brush.horizontalGradient(if (gradient.size > 1) gradient else gradient + gradient), alpha = if (enabled) 1f else 0.45f)
            .clickable(enabled = enabled, onClick = onClick),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon and its 8 dp gap appear only when an icon is given.
        icon?.let {
            Icon(it, null, tint = Color.White, modifier = Modifier.size(20.dp))
            Spacer(Modifier.width(8.dp))
        }
        Text(text, color = Color.White, fontWeight = FontWeight.SemiBold)
    }
}

/** Fades and lifts [content] in once [visible], after [delayMillis]. */
@Composable
fun Appear(visible: Boolean, delayMillis: Int, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // Only the entrance is set, so hiding uses AnimatedVisibility's default exit. If visible is
    // already true on first composition, the content shows without animating; to play the
    // entrance, the caller must switch it from false to true. The fade and the slide share
    // delayMillis and 420 ms, and the slide starts a third of the content's height below.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(tween(420, delayMillis)) + slideInVertically(tween(420, delayMillis)) { it / 3 },
    ) { content() }
}

/** [bars] bouncing level bars in a gradient of [colors], filling the modifier's size. */
@Composable
fun EqualizerBars(modifier: Modifier = Modifier, bars: Int = 5, colors: List<Color> = listOf(Neon.Cyan, Neon.Violet)) {
    val transition = rememberInfiniteTransition(label = "eq")
    // phase runs from 0 to 1 in 900 ms and then back again.
    val phase by transition.animateFloat(0f, 1f, infiniteRepeatable(tween(900), RepeatMode.Reverse), label = "phase")
    Canvas(modifier) {
        // Each bar is two units wide with one-unit gaps, 3 × bars − 1 units in all. Example: 5
        // bars in 140 px give a 10 px gap and 20 px bars; bar i starts at i × 30 px, and the last
        // one ends at 140.
        val gap = size.width / (bars * 3 - 1)
        val width = gap * 2
        for (i in 0 until bars) {
            // Each bar is shifted by 0.37 of the cycle and wrapped, so heights span 0.3 to 1.0 of
            // the canvas and the bars move out of step. Example: at phase 0.8, bar 1 gives 1.17 %
            // 1 = 0.17, so its level is 0.419. The bars stand on the bottom edge.
            val level = 0.3f + 0.7f * ((phase + i * 0.37f) % 1f)
            val h = size.height * level
            drawRoundRect(
                brush = Brush.verticalGradient(if (colors.size > 1) colors else colors + colors),
                topLeft = Offset(i * (width + gap), size.height - h),
                size = Size(width, h),
                cornerRadius = CornerRadius(width / 2),
            )
        }
    }
}

/** Dots for [pageCount] pages; the one at [currentPage] stretches and glows in [activeGradient]. */
@Composable
fun NeonPagerIndicator(
    pageCount: Int,
    currentPage: () -> Float,
    modifier: Modifier = Modifier,
    activeGradient: List<Color> = listOf(Neon.Cyan, Neon.Violet),
    glow: Color = activeGradient.first(),
) {
    Row(modifier, horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        // currentPage is a fractional page, read once each time the row composes.
        val current = currentPage()
        repeat(pageCount) { page ->
            val nearness = (1f - kotlin.math.abs(current - page)).coerceIn(0f, 1f)
            // Nearness is 1 on the current page and falls to 0 one page away. Example: at 1.3,
            // page 1 has 0.7 and is 20.6 dp wide with the gradient. Page 2 has 0.3 and is 13.4 dp
            // wide and grey, because the gradient needs nearness above 0.5.
            Box(
                Modifier
                    .size(width = (8 + 18 * nearness).dp, height = 8.dp)
                    .neonGlow(glow, radius = 4.dp, strokeWidth = 6.dp, intensity = 0.5f * nearness)
                    .clip(CircleShape)
                    .background(
                        if (nearness > 0.5f) Brush.horizontalGradient(activeGradient)
                        else Brush.horizontalGradient(listOf(Color.White.copy(alpha = 0.25f), Color.White.copy(alpha = 0.25f)))
                    )
            )
            // Spacers go only between dots.
            if (page < pageCount - 1) Spacer(Modifier.width(8.dp))
        }
    }
}

/** Rings of [tint] that spread out from the centre, behind [content]. */
@Composable
fun SonarPulse(modifier: Modifier = Modifier, tint: Color = Neon.Cyan, content: @Composable BoxScope.() -> Unit) {
    val transition = rememberInfiniteTransition(label = "sonar")
    // One sweep takes 2.2 s and then restarts from 0.
    val wave by transition.animateFloat(0f, 1f, infiniteRepeatable(tween(2200)), label = "wave")
    Box(modifier, contentAlignment = Alignment.Center) {
        Canvas(Modifier.fillMaxSize()) {
            for (ring in 0 until 3) {
                // The three rings are a third of a cycle apart. Each grows from the centre to half
                // the smaller side while its alpha falls from 0.5 to 0. Example: wave 0.5 puts
                // them at 0.5, 0.83 and 0.17.
                val t = (wave + ring / 3f) % 1f
                drawCircle(tint.copy(alpha = (1f - t) * 0.5f), radius = size.minDimension / 2 * t, style = Stroke(2.dp.toPx()))
            }
        }
        // Drawn after the canvas, so the content sits on top of the rings.
        content()
    }
}

/** A heart toggle: filled magenta while [isFavorite]. */
@Composable
fun FavoriteButton(isFavorite: Boolean, onClick: () -> Unit, size: Dp = 24.dp) {
    // The icon itself is the tap target. It is clipped to a circle so the ripple is round, and its
    // tap area is only size, such as 22 dp in the mini player.
    Icon(
        if (isFavorite) Icons.Rounded.Favorite else Icons.Rounded.FavoriteBorder,
        contentDescription = if (isFavorite) "Remove from favourites" else "Add to favourites",
        tint = if (isFavorite) Neon.Magenta else Neon.TextSecondary,
        modifier = Modifier.size(size).clip(CircleShape).clickable(onClick = onClick),
    )
}

/** Marks the song that is playing: moving bars while [playing], still ones when paused. */
@Composable
fun NowPlayingBadge(modifier: Modifier, playing: Boolean, color: Color) {
    // The size is appended to the caller's modifier, and passing a single colour twice gives solid
    // bars. When paused, it draws an 8 dp dot rather than bars.
    if (playing) EqualizerBars(modifier.size(18.dp, 14.dp), bars = 3, colors = listOf(color, color))
    else Box(modifier.size(8.dp).clip(CircleShape).background(color))
}
