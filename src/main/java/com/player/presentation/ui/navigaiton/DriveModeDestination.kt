/*
 * Shows the drive mode screen for a navigation destination and hands it the music view model held
 * by this class. The animation scope and the back stack entry go unused.
 */
package com.player.presentation.ui.navigaiton

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.player.presentation.screens.pages.other.DriveModeScreen
import com.player.presentation.screens.state.MusicVM

internal class DriveModeDestination(
    private val musicVm: MusicVM,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // The same MusicVM instance is handed over on each composition, so this screen shares its
        // playback state with every other holder of that instance.
        DriveModeScreen(musicVm = musicVm)
    }
}
