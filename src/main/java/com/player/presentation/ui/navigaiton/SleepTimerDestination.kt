/*
 * Shows the sleep timer screen for a navigation destination and hands it the music view model held
 * by this class. The scope and entry parameters go unused.
 */
package com.player.presentation.ui.navigaiton

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.player.presentation.screens.pages.other.SleepTimerScreen
import com.player.presentation.screens.state.MusicVM

internal class SleepTimerDestination(
    private val musicVm: MusicVM,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The screen's parameter is named vm, while the other music screens here take musicVm.
        SleepTimerScreen(vm = musicVm)
    }
}
