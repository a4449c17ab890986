package com.player.presentation.ui.components.decoration

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** Compteur d'overlays de premier plan ouverts ; le scrim est actif tant qu'il est positif. */
@Stable
class OverlayScrimState {
    var openCount by mutableStateOf(0)
        private set
    val isActive: Boolean get() = openCount > 0

    internal fun open() {
        openCount += 1
    }

    internal fun close() {
        // An unmatched close() is ignored at 0, so the next open() still activates the scrim.
        if (openCount > 0) openCount -= 1
    }
}
