/*
 * Shows WidgetScreen bound to the MusicVM given at construction; nothing is taken from the back
 * stack entry, so the destination needs no route arguments.
 */
package com.player.presentation.ui.navigaiton

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.player.presentation.screens.pages.other.WidgetScreen
import com.player.presentation.screens.state.MusicVM

class WidgetRoute(
    private val musicVm: MusicVM
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        WidgetScreen(
            vm = musicVm
        )
    }
}
