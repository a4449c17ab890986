/*
 * Zero-argument click handler that passes the stored gradient theme's id to onPick on every call.
 */
package com.player.presentation.screens.pages.other

import com.player.presentation.ui.theme.ThemeOption

internal class ThemeSwatchGradientPick(
    private val onPick: (Int) -> Unit,
    private val t: ThemeOption.GradientTheme,
) : () -> Unit {
  override fun invoke() {
    onPick(t.id)
  }
}
