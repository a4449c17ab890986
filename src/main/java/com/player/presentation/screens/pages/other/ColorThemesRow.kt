/*
 * Shows each solid color theme as a swatch in a horizontally scrolling row, marks the theme whose
 * id equals selectedId and reports a tapped theme's id through onPreview.
 */
package com.player.presentation.screens.pages.other

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp

import com.player.presentation.ui.theme.ThemeOption

private class ColorThemesRow(
    private val colorThemes: List<ThemeOption.ColorTheme>,
    private val selectedId: Int,
    private val onPreview: (Int) -> Unit,
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        LazyRow(
            contentPadding = PaddingValues(horizontal = PageInset, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Items are keyed by theme id, so ids must be unique; LazyRow throws on a repeated
            // key.
            items(colorThemes.size, key = { colorThemes[it].id }) { index ->
                val theme = colorThemes[index]
                val displayColor = theme.color
                // The single color is doubled into a two-stop gradient so it fills the same Brush
                // parameter gradient swatches use.
                SwatchItem(
                    brush = Brush.linearGradient(listOf(displayColor, displayColor)),
                    selected = theme.id == selectedId,
                    glow = displayColor,
                    onClick = { onPreview(theme.id) },
                )
            }
        }
    }
}
