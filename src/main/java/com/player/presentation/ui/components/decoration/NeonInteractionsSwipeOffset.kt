package com.player.presentation.ui.components.decoration

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

import kotlin.ranges.coerceAtLeast

/** Déplace [offsetY] de [delta] ; le résultat est borné à ≥ 0 pour ne pas dépasser la position de
 * repos. */
internal suspend fun snapOffsetBy(offsetY: Animatable<Float, AnimationVector1D>, delta: Float) {
    // For example, a value of 10f with a delta of -25f snaps to 0f, not -15f.
    offsetY.snapTo((offsetY.value + delta).coerceAtLeast(0f))
}
