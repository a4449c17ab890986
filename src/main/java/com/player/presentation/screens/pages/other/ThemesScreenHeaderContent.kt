/*
 * Draws the Colours section header with a subtitle built from the theme count, so three themes
 * read "3 themes".
 */
package com.player.presentation.screens.pages.other

import androidx.compose.runtime.Composable

import com.player.presentation.ui.theme.ThemeOption

internal class ThemesScreenHeaderContent(
    private val colorThemes: List<ThemeOption.ColorTheme>,
) {
    @Composable
    operator fun invoke() {
        SectionHeader("Colours", colorThemes.size.toString() + " themes")
    }
}
