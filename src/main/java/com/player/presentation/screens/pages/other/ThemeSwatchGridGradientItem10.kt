/*
 * Draws one gradient-theme cell of a lazy grid as a circle swatch. It finds the item by index,
 * then marks it selected or applied by comparing its id with previewId and appliedId.
 */
package com.player.presentation.screens.pages.other

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Brush

import com.player.presentation.ui.theme.ThemeOption

class ThemeSwatchGridGradientItem10(
    private val items: List<Any?>,
    private val previewId: Int,
    private val appliedId: Int,
    private val onPick: (Int) -> Unit,
) {
  @Composable
  operator fun invoke(scope: LazyGridItemScope, index: Int) {
    // The index must lie within items, and the item there must be a GradientTheme, or the cast
    // throws.
    val t = items[index] as ThemeOption.GradientTheme
    // The fill spans every entry of t.colors, and first() throws if that list is empty.
    CircleSwatch(
        brush = Brush.linearGradient(t.colors),
        color = t.colors.first(),
        selected = t.id == previewId,
        applied = t.id == appliedId,
        onClick = remember(onPick, t) { ThemeSwatchGradientPick(onPick, t) })
  }
}
