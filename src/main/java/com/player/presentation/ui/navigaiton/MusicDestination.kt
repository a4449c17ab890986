/*
 * Shows the music screen as a navigation destination and forwards its clicks to navigation, each
 * inside a coroutine launched on the injected scope.
 */
package com.player.presentation.ui.navigaiton

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.player.presentation.screens.pages.main.MusicScreen
import com.player.presentation.screens.state.MusicVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MusicDestination (
    private val musicVm: MusicVM,
    private val scope: CoroutineScope,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(contentScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Item clicks build a PlaylistNavigation from the controller, name and isDirectory flag
        // and invoke it at once; favorite clicks go to the favorite route.
        MusicScreen(
            musicVm = musicVm,
            onItemClick = { name, isDirectory ->
                scope.launch { PlaylistNavigation(navController, name, isDirectory)() }
            },
            onFavoriteClick = {
                scope.launch { navController.navigate("favorite") }
            }
        )
    }
}
