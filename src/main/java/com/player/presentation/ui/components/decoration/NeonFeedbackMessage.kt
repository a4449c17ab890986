package com.player.presentation.ui.components.decoration

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/** Un message de feedback à afficher (transitoire). */
data class NeonFeedbackMessage(val id: Long, val text: String, val icon: ImageVector?, val accent: Color)
