/*
 * Click callback that passes the stored colour theme's id, not the theme itself, to onPreview.
 */
package com.player.presentation.screens.pages.other

import com.player.presentation.ui.theme.ThemeOption

internal class ThemesScreenPreviewAction(
    private val onPreview: Function1<Int, Unit>,
    private val theme: ThemeOption.ColorTheme,
) : Function0<Unit> {
    override fun invoke(): Unit = onPreview(theme.id)
}
