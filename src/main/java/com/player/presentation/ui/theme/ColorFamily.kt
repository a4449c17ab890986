/*
 * Groups four related colors: a base color, its foreground, a container color and the container's
 * foreground.
 */
package com.player.presentation.ui.theme

import androidx.compose.ui.graphics.Color

data class ColorFamily(
    val color: Color,
    val onColor: Color,
    val colorContainer: Color,
    val onColorContainer: Color
)
