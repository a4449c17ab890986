/*
 * Zero-argument click handler that passes the stored color theme's id to onPick on every call.
 */
package com.player.presentation.screens.pages.other

import com.player.presentation.ui.theme.ThemeOption

internal class ThemeSwatchColorPick(
    private val onPick: (Int) -> Unit,
    private val t: ThemeOption.ColorTheme,
) : () -> Unit {
  override fun invoke() {
    onPick(t.id)
  }
}
