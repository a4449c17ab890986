/*
 * Shows the home screen as a navigation destination and maps its search and playlist clicks to
 * route changes on the shared NavHostController. Each click launches a coroutine on the injected
 * scope that calls navigate.
 */
package com.player.presentation.ui.navigaiton

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.player.presentation.ui.navigaiton.route.Playlist
import com.player.presentation.screens.pages.main.HomeScreen
import com.player.presentation.screens.state.AppVM
import com.player.presentation.screens.state.MusicVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HomeDestination (
    private val appVm: AppVM,
    private val musicVm: MusicVM,
    private val scope: CoroutineScope,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(contentScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Playlist clicks hand the name and isDirectory flag to Playlist.create, which builds the
        // route passed to navigate.
        HomeScreen(
            appVm = appVm,
            musicVm = musicVm,
            onSearchClick = {
                scope.launch { navController.navigate("search") }
            },
            onPlaylistClick = { name, isDirectory ->
                scope.launch { navController.navigate(Playlist.create(name, isDirectory)) }
            }
        )
    }
}
