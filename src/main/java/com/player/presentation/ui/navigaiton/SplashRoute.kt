/*
 * Shows the splash screen, then after three seconds navigates once to either the intro or the home
 * route, depending on whether AppVM reports a first visit.
 */
package com.player.presentation.ui.navigaiton

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.player.presentation.screens.pages.starter.SplashScreen
import com.player.presentation.screens.state.AppVM
import kotlinx.coroutines.delay

class SplashRoute(
    private val modifier: Modifier,
    private val viewModel: AppVM,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        SplashScreen(modifier = modifier)

        // Keep the splash up for a moment, then replace it so back does not return here.
        LaunchedEffect(key1 = false) {
            delay(3000L)

            val route =
                if (viewModel.isFirstVisit()) "intro" else "home"

            navController.navigate(route) {
                popUpTo("splash") { inclusive = true }
            }

        }

    }
}
