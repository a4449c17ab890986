/*
 * Shows the widget screen for a navigation destination and hands it the music view model held by
 * this class. The scope and entry parameters go unused.
 */
package com.player.presentation.ui.navigaiton

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.player.presentation.screens.pages.other.WidgetScreen
import com.player.presentation.screens.state.MusicVM

internal class WidgetDestination(
    private val musicVm: MusicVM,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // No route arguments are read, so this screen looks the same however it was reached.
        WidgetScreen(vm = musicVm)
    }
}
