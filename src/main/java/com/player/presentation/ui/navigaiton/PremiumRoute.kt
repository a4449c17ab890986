/*
 * Connects the premium screen to navigation and app state: back pops the controller's stack, the
 * phone shown comes from AppVM, and status reports from the screen are sent back to AppVM.
 */
package com.player.presentation.ui.navigaiton

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.player.presentation.screens.pages.other.PremiumScreen
import com.player.presentation.screens.state.AppVM

class PremiumRoute(
    private val navController: NavHostController,
    private val viewModel: AppVM
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        PremiumScreen(
            onBack = { navController.popBackStack() },
            phone = viewModel.getSubscriptionPhone().orEmpty(),
            onStatusChanged = { phoneNumber, status ->
                viewModel.onSubscriptionStatus(
                    phoneNumber,
                    status.active,
                    status.expiry,
                    status.lifetime
                )
            },
        )
    }
}
