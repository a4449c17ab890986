/*
 * Shows the streaming screen with a view model from Hilt and a back action that pops the
 * navigation stack.
 */
package com.player.presentation.ui.navigaiton

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.player.presentation.screens.state.streaming.StreamViewModel
import com.player.presentation.screens.streaming.StreamScreen

internal class StreamDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Inside a NavHost, hiltViewModel scopes the view model to the current back stack entry,
        // so it lives as long as this destination does.
        val vm = hiltViewModel<StreamViewModel>()

        // Keying remember on navController keeps the same back lambda across recompositions, and a
        // new one is made only when the controller changes.
        StreamScreen(vm, remember(navController) { { navController.popBackStack() } })
    }
}
