/*
 * Does the same as SettingRoute: SettingScreen is shown, and whatever its callback receives is
 * handed unchanged to navController.navigate.
 */
package com.player.presentation.ui.navigaiton

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.player.presentation.screens.pages.other.SettingScreen

class SettingsRoute(
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        SettingScreen { navController.navigate(it) }
    }
}
