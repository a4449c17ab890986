/*
 * Wraps the top app bar in an animated show or hide. Every flag is a constructor `val`, so a given
 * instance always reports the same visibility, and a new instance with fresh flags is needed for
 * it to change.
 */
package com.player.presentation.ui.navigaiton

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.player.presentation.screens.state.AppVM

import kotlinx.coroutines.CoroutineScope

/**
 * Shows [TopAppBarContent] unless the bars are hidden or the current route is a search or an
 * immersive one.
 */
class NexusTopBarHost(
    private val hideBars: Boolean,
    private val isSearchRoute: Boolean,
    private val isImmersiveRoute: Boolean,
    private val isBottomMenuRoute: Boolean,
    private val barContainerColor: Long,
    private val viewModel: AppVM,
    private val scope: CoroutineScope,
    private val navController: NavHostController,
    private val screenTitle: String
) {

    @Composable
    fun Content() {
        // The bar is visible only when all three flags are false, so any one of them being true
        // hides it.
        AnimatedVisibility(
            visible = !hideBars && !isSearchRoute && !isImmersiveRoute
        ) {
            // The remaining values are passed straight through, and this class does not read them
            // itself.
            TopAppBarContent(isBottomMenuRoute, barContainerColor, viewModel, scope, navController, screenTitle)
        }
    }
}
