/*
 * Supplies the default base gradient, the tint palettes and the fixed orb geometry that
 * AuroraBackground animates.
 */
package com.player.presentation.ui.components.decoration

import androidx.compose.ui.graphics.Color

object AuroraDefaults {

    val colors: List<Color> = listOf(Neon.Violet, Neon.Cyan, Neon.Magenta, Neon.Blue)

    /**
     * Listed top to bottom, because AuroraBackground passes them to a vertical gradient.
     */
    val base: List<Color> = listOf(
        Color(0xFF07081A),
        Color(0xFF05060E),
        Color(0xFF0A0618),
    )

    val warmColors: List<Color> = listOf(
        Neon.Magenta,
        Neon.Violet,
        Neon.Amber,
        Neon.Indigo,
    )

    val coolColors: List<Color> = listOf(
        Neon.Indigo,
        Neon.Cyan,
        Neon.Violet,
        Neon.Blue,
    )

    /**
     * Five orbs, each given positionally in field order; tints beyond five reuse them cyclically.
     * Radius and pulse are fractions of the canvas's smaller side. The freq values multiply the
     * phase angle, and the sign of parallax sets which way an orb shifts with scroll.
     */
    val orbs: List<Orb> = listOf(
        Orb(0.18f, 0.20f, 0.10f, 0.08f, 1.0f, 0.7f, 0.55f, 0f,    1.1f, 2.2f, 0.62f, 0.06f, 0.35f),
        Orb(0.86f, 0.30f, 0.12f, 0.10f, 0.8f, 1.2f, 0.95f, 2.1f,  0.4f, 5.0f, 0.55f, 0.08f, -0.28f),
        Orb(0.50f, 0.78f, 0.14f, 0.07f, 1.3f, 0.9f, 0.70f, 4.0f,  2.6f, 1.3f, 0.70f, 0.05f, 0.22f),
        Orb(0.20f, 0.86f, 0.09f, 0.09f, 0.6f, 1.5f, 1.15f, 5.2f,  3.3f, 3.9f, 0.45f, 0.07f, -0.18f),
        Orb(0.72f, 0.62f, 0.11f, 0.12f, 1.1f, 0.5f, 0.85f, 1.4f,  4.8f, 0.6f, 0.50f, 0.06f, 0.30f),
    )

    // Positions, drifts and radii are fractions of the canvas size.
    data class Orb(
        val x: Float,
        val y: Float,
        val driftX: Float,
        val driftY: Float,
        val freqX: Float,
        val freqY: Float,
        val freqR: Float,
        val phaseX: Float,
        val phaseY: Float,
        val phaseR: Float,
        val radius: Float,
        val pulse: Float,
        val parallax: Float,
    )
}
