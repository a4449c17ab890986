/*
 * Composable showing one fixed text, with the caller's modifier applied to that text.
 */
package com.player.presentation.screens.pages.other

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun HelpUsTranslateScreen(modifier: Modifier = Modifier) {
    Text("Help Us Translate", modifier = modifier)
}
