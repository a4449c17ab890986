/*
 * Shows SearchScreen with the shared MusicVM and a back callback that pops the navigation back
 * stack.
 */
package com.player.presentation.ui.navigaiton

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.player.presentation.screens.pages.main.SearchScreen
import com.player.presentation.screens.state.MusicVM

class SearchDestination(
    private val musicVm: MusicVM,
    private val navController: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.Content(entry: NavBackStackEntry) {
        // Remembered on navController so SearchScreen gets the same callback on each
        // recomposition; the Unit type drops the Boolean popBackStack returns.
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        SearchScreen(musicVm = musicVm, onBack = onBack)
    }
}
