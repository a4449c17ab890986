/*
 * Shared neon palette for the UI: solid accent and text colors, translucent white brushes for
 * glass-style cards, a cycle of two-color chip gradients and a glow helper for text.
 */
package com.player.presentation.ui.components.decoration

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow

/**
 * Neon palette with card brushes and chip gradient pairs; [gradientAt] picks a pair by index.
 */
object Neon {
    val Violet = Color(0xFF8B5CF6)
    val Indigo = Color(0xFF6366F1)
    val Cyan = Color(0xFF22D3EE)
    val Magenta = Color(0xFFF0369F)
    val Blue = Color(0xFF3B82F6)
    val Mint = Color(0xFF34D399)
    val Amber = Color(0xFFFBBF24)

    val Ink = Color(0xFF05060E)

    val TextPrimary = Color(0xFFF3F4FF)
    val TextSecondary = Color(0xFFA3A9CE)
    val TextMuted = Color(0xFF6E7499)

    /**
     * Fades from 11% to 4% white from top to bottom.
     */
    val cardFill: Brush =
        Brush.verticalGradient(
            listOf(Color.White.copy(alpha = 0.11f), Color.White.copy(alpha = 0.04f)),
        )

    /**
     * Default linear gradient runs top-left to bottom-right, so the border is brightest at the
     * top-left corner.
     */
    val cardStroke: Brush =
        Brush.linearGradient(
            listOf(Color.White.copy(alpha = 0.34f), Color.White.copy(alpha = 0.05f)),
        )

    val chipGradients: List<List<Color>> =
        listOf(
            listOf(Violet, Magenta),
            listOf(Cyan, Blue),
            listOf(Magenta, Color(0xFFFB7185)),
            listOf(Mint, Cyan),
            listOf(Amber, Color(0xFFF97316)),
            listOf(Indigo, Violet),
            listOf(Color(0xFF06B6D4), Mint),
            listOf(Color(0xFFEC4899), Violet),
        )

    /**
     * Kotlin mod keeps the result non-negative, so any index wraps onto the eight pairs: index 9
     * gives pair 1 and index -1 gives pair 7.
     */
    fun gradientAt(index: Int): List<Color> = chipGradients[index.mod(chipGradients.size)]

    /**
     * A zero offset centers the blurred shadow under the text so it reads as a halo, and the
     * color's own alpha is replaced by alpha.
     */
    fun textGlow(color: Color, radius: Float = 24f, alpha: Float = 0.65f) =
        Shadow(color = color.copy(alpha = alpha), offset = Offset.Zero, blurRadius = radius)
}
