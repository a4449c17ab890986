/*
 * Zero-argument click handler that passes the stored image theme's id to onPick on every call.
 */
package com.player.presentation.screens.pages.other

import com.player.presentation.ui.theme.ThemeOption

internal class ThemeSwatchImagePick(
    private val onPick: (Int) -> Unit,
    private val t: ThemeOption.ImageTheme,
) : () -> Unit {
  override fun invoke() {
    onPick(t.id)
  }
}
