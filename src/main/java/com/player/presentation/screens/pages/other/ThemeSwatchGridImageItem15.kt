/*
 * Draws one image-theme cell of a lazy grid as a wallpaper swatch. It finds the item by index and
 * flags it selected or applied by matching its id against previewId and appliedId.
 */
package com.player.presentation.screens.pages.other

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.player.presentation.ui.theme.ThemeOption

class ThemeSwatchGridImageItem15(
    private val items: List<Any?>,
    private val previewId: Int,
    private val appliedId: Int,
    private val onPick: (Int) -> Unit,
) {
  @Composable
  operator fun invoke(scope: LazyGridItemScope, index: Int) {
    // The item must be an ImageTheme, or the cast throws. remember keeps the click handler per
    // onPick and t.
    val t = items[index] as ThemeOption.ImageTheme
    WallpaperSwatch(
        theme = t,
        selected = t.id == previewId,
        applied = t.id == appliedId,
        onClick = remember(onPick, t) { ThemeSwatchImagePick(onPick, t) })
  }
}
