/*
 * Reads a playlist name and a folder flag from the back stack entry's arguments and shows
 * PlaylistScreen for them, sharing the MusicVM given at construction.
 */
package com.player.presentation.ui.navigaiton

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.player.presentation.screens.pages.other.PlaylistScreen
import com.player.presentation.screens.state.MusicVM

class PlaylistRoute(
    private val musicVm: MusicVM
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        // A missing bundle or key gives an empty name instead of null.
        val name: String = it.arguments?.getString("name") ?: ""
        // With no arguments the flag falls back to false.
        val isFolder: Boolean = it.arguments?.getBoolean("isFolder") ?: false
        PlaylistScreen(
            vm = musicVm,
            name = name,
            isFolder = isFolder
        )
    }
}
