/*
 * Shows PlayerScreen with the shared MusicVM, a navigate callback and a back callback, both
 * callbacks remembered on navController so they survive recomposition.
 */
package com.player.presentation.ui.navigaiton

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.player.presentation.screens.pages.other.PlayerScreen
import com.player.presentation.screens.state.MusicVM

class PlayerDestination(
    private val musicVm: MusicVM,
    private val navController: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.Content(entry: NavBackStackEntry) {
        // Passes whatever route string PlayerScreen supplies straight to navController.navigate.
        val onNavigate = remember(navController) { { route: String -> navController.navigate(route) } }
        // The Unit return type discards the Boolean that popBackStack returns.
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        PlayerScreen(musicVm = musicVm, onNavigate = onNavigate, onBack = onBack)
    }
}
