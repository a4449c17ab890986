/*
 * Shows the intro screens backed by AppVM and, when they report a click, launches a coroutine on
 * the injected scope that navigates to the permission route.
 */
package com.player.presentation.ui.navigaiton

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.player.presentation.screens.pages.starter.IntroScreens
import com.player.presentation.screens.state.AppVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class IntroDestination (
    private val appVm: AppVM,
    private val scope: CoroutineScope,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(contentScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Navigating to permission leaves this entry on the back stack, since no popUpTo is set.
        IntroScreens(
            viewmodel = appVm,
            onclick = {
                scope.launch { navController.navigate("permission") }
            }
        )
    }
}
