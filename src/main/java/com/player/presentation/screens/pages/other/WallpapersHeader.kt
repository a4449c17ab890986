package com.player.presentation.screens.pages.other

import androidx.compose.runtime.Composable

import com.player.presentation.screens.state.ThemeVM
import com.player.presentation.screens.state.WallpaperState
import com.player.presentation.ui.theme.ThemeOption

/**
 * "Wallpapers" header. The status text reflects the wallpaper state, and the
 * "See all" action is only offered when there are wallpaper themes.
 */
@Composable
internal fun WallpapersHeader(
    wallpaperState: WallpaperState,
    imageThemes: List<ThemeOption.ImageTheme>,
    vm: ThemeVM,
    onSeeAllWallpapers: () -> Unit,
) {
    // Loading and Error override the count; any other state shows how many image themes were
    // passed in.
    val status = when (wallpaperState) {
        is WallpaperState.Loading -> "loading…"
        is WallpaperState.Error -> "offline"
        else -> "${imageThemes.size} themes"
    }
    // With no image themes the label is null, so "See all" is hidden, while reload stays
    // available.
    SectionHeader(
        title = "Wallpapers",
        subtitle = status,
        onRefresh = WallpapersReload(vm),
        actionLabel = if (imageThemes.isEmpty()) null else "See all",
        onAction = onSeeAllWallpapers,
    )
}
