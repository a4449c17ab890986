/*
 * Draws one color-theme cell of a lazy grid as a circle swatch. It finds the item by index, then
 * marks it selected or applied by comparing its id with previewId and appliedId.
 */
package com.player.presentation.screens.pages.other

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Brush

import com.player.presentation.ui.theme.ThemeOption

class ThemeSwatchGridColorItem5(
    private val items: List<Any?>,
    private val previewId: Int,
    private val appliedId: Int,
    private val onPick: (Int) -> Unit,
) {
  @Composable
  operator fun invoke(scope: LazyGridItemScope, index: Int) {
    // The index must lie within items, and the item there must be a ColorTheme, or the cast
    // throws.
    val t = items[index] as ThemeOption.ColorTheme
    // Both gradient stops are t.color, so the fill is flat. remember keeps one click handler per
    // onPick and t pair.
    CircleSwatch(
        brush = Brush.linearGradient(listOf(t.color, t.color)),
        color = t.color,
        selected = t.id == previewId,
        applied = t.id == appliedId,
        onClick = remember(onPick, t) { ThemeSwatchColorPick(onPick, t) })
  }
}
