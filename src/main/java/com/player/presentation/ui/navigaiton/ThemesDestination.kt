/*
 * Shows the themes list and wires its two actions to navigation. Previewing pushes a theme preview
 * route built from the chosen value, and "see all" pushes the wallpapers route.
 */
package com.player.presentation.ui.navigaiton

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.player.presentation.screens.pages.other.ThemesScreen
import com.player.presentation.screens.state.ThemeVM
import com.player.presentation.ui.navigaiton.route.ThemePreview

internal class ThemesDestination(
    private val themeVM: ThemeVM,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        ThemesScreen(
            vm = themeVM,
            onPreview = remember(navController) {
                {
                    // The preview is pushed above "themes", so the preview's apply action can pop
                    // back to this screen.
                    navController
                        .navigate(ThemePreview.create(it))
                }
            },
            onSeeAllWallpapers = remember(navController) {
                { navController.navigate("wallpapers") }
            },
        )
    }
}
