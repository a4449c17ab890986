/*
 * Draws a blurred circular gradient that drifts sideways and spins back and forth inside a square
 * of fixed size. One infinite transition animates a single float linearly from 0 up to half the
 * container's max height and back again over durationMs. That same value drives both the
 * horizontal offset, read as dp, and the rotation, read as degrees. A caller can pass in its own
 * transition so that several boxes share one clock.
 */
package com.player.presentation.ui.components.decoration

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun BlurGradientBox(
    modifier: Modifier = Modifier,
    size: Dp = 400.dp,
    blur: Dp = 20.dp,
    boxSize: Dp = 150.dp,
    durationMs: Int = 3000,
    shakeAnimation: InfiniteTransition = rememberInfiniteTransition(),
    colorList: List<Color> = listOf(Color(0xFFA0A7EA), Color(0xFFDA7A99)),
) {
    // BoxWithConstraints exposes maxHeight, which sets the animation's peak. With the default
    // 400.dp and enough room, the value peaks at 200; tighter parent constraints lower it.
    BoxWithConstraints(
        modifier = modifier.size(size),
    ) {
        // Drifts back and forth between 0 and half the available height, used both as x offset and rotation
        val offset by shakeAnimation.animateFloat(
            initialValue = 0f,
            targetValue = maxHeight.value / 2f,
            animationSpec =
                infiniteRepeatable(
                    animation = tween(durationMillis = durationMs, easing = LinearEasing),
                    repeatMode = RepeatMode.Reverse,
                ),
        )

        Box(
            modifier = Modifier.offset(x = offset.dp).rotate(offset),
        ) {
            Box(
                modifier =
                    Modifier
                        .blur(blur)
                        .size(boxSize)
                        .padding(20.dp)
                        .background(
                            brush = Brush.linearGradient(colors = colorList),
                            shape = CircleShape,
                        ),
            )
        }
    }
}
