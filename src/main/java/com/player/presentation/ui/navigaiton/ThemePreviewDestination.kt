/*
 * Shows a preview of one theme, whose id is read from the back stack entry's arguments. Applying
 * the theme returns to the themes route, and going back pops a single entry.
 */
package com.player.presentation.ui.navigaiton

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.player.presentation.screens.pages.other.ThemePreviewScreen
import com.player.presentation.screens.state.ThemeVM

internal class ThemePreviewDestination(
    private val themeVM: ThemeVM,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {

        // With no arguments bundle, the early return leaves this destination empty.
        val args = backStackEntry.arguments ?: return
        // Bundle.getInt returns 0 when the "id" key is absent, so a missing id previews theme 0.
        val id = args.getInt("id")

        ThemePreviewScreen(
            themeId = id,
            vm = themeVM,
            onApply = remember(navController) {
                { navController.popBackStack("themes", false) }
            },
            onBack = remember(navController) {
                { navController.popBackStack() }
            }
        )
    }
}
