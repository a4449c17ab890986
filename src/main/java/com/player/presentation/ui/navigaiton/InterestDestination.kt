/*
 * Shows InterestScreen with the shared AppVM and a continue callback that launches
 * finishIntroNavigation with that view model and nav controller on the injected coroutine scope.
 */
package com.player.presentation.ui.navigaiton

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.player.presentation.screens.pages.starter.InterestScreen
import com.player.presentation.screens.state.AppVM

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class InterestDestination(
    private val viewModel: AppVM,
    private val scope: CoroutineScope,
    private val navController: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.Content(entry: NavBackStackEntry) {
        // Keyed on all three inputs, so the lambda is rebuilt only when one of them changes; each
        // click starts a new coroutine.
        val onContinue: () -> Unit = remember(scope, viewModel, navController) {
            {
                scope.launch {
                    finishIntroNavigation(viewModel, navController)
                }
            }
        }
        InterestScreen(appVM = viewModel, onClick = onContinue)
    }
}
