package com.player.presentation.screens.pages.other

import androidx.compose.runtime.Composable

import com.player.presentation.screens.state.ThemeVM
import com.player.presentation.screens.state.WallpaperState

/** Inline error for failed wallpaper loading, with a retry action. */
@Composable
internal fun WallpaperErrorSection(
    wallpaperState: WallpaperState,
    vm: ThemeVM,
) {
    // The cast throws unless the caller only shows this for WallpaperState.Error; retry reloads
    // through the view model.
    WallpaperError(
        message = (wallpaperState as WallpaperState.Error).message,
        onRetry = { vm.loadWallpapers() },
    )
}
