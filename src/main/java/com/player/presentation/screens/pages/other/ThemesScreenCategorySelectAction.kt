/*
 * Zero-argument click callback that passes its stored category to onSelect on every call.
 */
package com.player.presentation.screens.pages.other

import com.player.music.mp3.datasource.remote.WallpaperCategory

internal class ThemesScreenCategorySelectAction(
    private val onSelect: Function1<WallpaperCategory, Unit>,
    private val cat: WallpaperCategory,
) : Function0<Unit> {
    override fun invoke(): Unit = onSelect(cat)
}
