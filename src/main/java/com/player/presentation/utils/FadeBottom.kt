/*
 * Adds a modifier that fades the bottom part of any composable to transparent.
 */
package com.player.presentation.utils

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer

fun Modifier.fadeBottom(fadeFraction: Float = 0.25f): Modifier =
    this
        .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
        .drawWithContent {
            drawContent()
            // vị trí bắt đầu mờ: chiều cao * (1f - fadeFraction)
            val start = size.height * (1f - fadeFraction)
            val gradient = Brush.verticalGradient(
                colors = listOf(Color.Black, Color.Transparent),
                startY = start,
                endY = size.height
            )
            // DstIn keeps the drawn content only where the brush is opaque, so the
            // black-to-transparent gradient becomes an alpha mask.
            drawRect(brush = gradient, blendMode = BlendMode.DstIn)
        }
