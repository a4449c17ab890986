/*
 * Renders the sleep timer destination with the MusicVM supplied at construction; no route
 * arguments are read, so every visit binds the screen to that same view model.
 */
package com.player.presentation.ui.navigaiton

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.player.presentation.screens.pages.other.SleepTimerScreen
import com.player.presentation.screens.state.MusicVM

class SleepTimerRoute(
    private val musicVm: MusicVM
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        SleepTimerScreen(
            vm = musicVm
        )
    }
}
