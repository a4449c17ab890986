/*
 * Shows the wallpapers list and opens the theme preview when the screen asks for one. The preview
 * route is built the same way as from the themes list.
 */
package com.player.presentation.ui.navigaiton

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.player.presentation.screens.pages.other.WallpapersScreen
import com.player.presentation.screens.state.ThemeVM
import com.player.presentation.ui.navigaiton.route.ThemePreview

internal class WallpapersDestination(
    private val themeVM: ThemeVM,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        WallpapersScreen(
            themeVM = themeVM,
            onRequestPreviewScreen = remember(navController) {
                {
                    // The preview's apply action pops down to "themes" and keeps it, so applying
                    // from here also removes this wallpapers entry from the stack.
                    navController
                        .navigate(ThemePreview.create(it))
                }
            }
        )
    }
}
