package com.player.presentation.ui.components.decoration

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween

/** Relance l'animation d'impact : [burst] repart de 0 puis monte jusqu'à 1 en 700 ms. */
internal suspend fun favoriteBurst(burst: Animatable<Float, AnimationVector1D>) {
    // Snapping to 0 restarts the burst even if a previous run is mid-way or finished.
    burst.snapTo(0f)
    burst.animateTo(1f, tween(700, easing = LinearOutSlowInEasing))
}
