/*
 * Shows SettingScreen and passes each navigation request it raises straight to the
 * NavHostController held by this route, with no extra navigation options.
 */
package com.player.presentation.ui.navigaiton

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.player.presentation.screens.pages.other.SettingScreen

class SettingRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        SettingScreen{
            navController.navigate(it)
        }
    }
}
