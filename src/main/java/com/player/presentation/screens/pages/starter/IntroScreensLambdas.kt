/*
 * Holds the Skip label as a RowScope composable lambda, so it can fill row-based content slots,
 * drawn in the secondary text colour.
 */
package com.player.presentation.screens.pages.starter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.player.presentation.ui.components.decoration.Neon

val introSkipLabel: @Composable RowScope.() -> Unit = {
    Text("Skip", style = MaterialTheme.typography.labelLarge, color = Neon.TextSecondary)
}
