/*
 * Shows each gradient theme as a swatch filled with its colors in a horizontally scrolling row,
 * marks the theme whose id equals selectedId and sends a tapped theme's id to onPreview.
 */
package com.player.presentation.screens.pages.other

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp

import com.player.presentation.ui.theme.ThemeOption

private class GradientThemesRow(
    private val gradientThemes: List<ThemeOption.GradientTheme>,
    private val selectedId: Int,
    private val onPreview: (Int) -> Unit,
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        LazyRow(
            contentPadding = PaddingValues(horizontal = PageInset, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Keying by theme id requires ids to be unique within gradientThemes.
            items(gradientThemes.size, key = { gradientThemes[it].id }) { index ->
                val theme = gradientThemes[index]
                // The glow takes the first gradient color, and first() throws if a theme has an
                // empty colors list.
                SwatchItem(
                    brush = Brush.linearGradient(theme.colors),
                    selected = theme.id == selectedId,
                    glow = theme.colors.first(),
                    onClick = { onPreview(theme.id) },
                )
            }
        }
    }
}
