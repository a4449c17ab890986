package com.player.presentation.screens.pages.other

import com.player.presentation.ui.theme.ThemeOption

internal class ThemesScreenPreviewAction(
    private val onPreview: Function1<kotlin.Int, kotlin.Unit>,
    private val theme: ThemeOption.ColorTheme,
) : Function0<kotlin.Unit> {
    /**
     * Only the theme's id is passed on, not the theme object.
     */
    override fun invoke(): kotlin.Unit = onPreview(theme.id)
}
