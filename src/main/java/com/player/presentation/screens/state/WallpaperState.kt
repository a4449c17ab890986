/*
 * Models wallpaper loading as four closed states; only Ready carries theme images and only Error
 * carries a message.
 */
package com.player.presentation.screens.state

import com.player.presentation.ui.theme.ThemeOption

sealed interface WallpaperState {
    data object Idle : WallpaperState
    data object Loading : WallpaperState
    data class Ready(val themes: List<ThemeOption.ImageTheme>) : WallpaperState
    data class Error(val message: String) : WallpaperState
}
