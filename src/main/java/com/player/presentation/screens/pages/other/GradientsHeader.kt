/*
 * Titles the gradients section with a count of the themes passed in, so a list of five reads "5
 * themes".
 */
package com.player.presentation.screens.pages.other

import androidx.compose.runtime.Composable

import com.player.presentation.ui.theme.ThemeOption

private class GradientsHeader(
    private val gradientThemes: List<ThemeOption.GradientTheme>,
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        SectionHeader("Gradients", "${gradientThemes.size} themes")
    }
}
