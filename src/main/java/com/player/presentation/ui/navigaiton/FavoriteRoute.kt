/*
 * Renders the favorites destination by passing the MusicVM given at construction to
 * FavoriteScreen; neither the animation scope nor the back stack entry is read, so no route
 * arguments reach the screen.
 */
package com.player.presentation.ui.navigaiton

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.player.presentation.screens.pages.main.FavoriteScreen
import com.player.presentation.screens.state.MusicVM

class FavoriteRoute(
    private val musicVm: MusicVM
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        FavoriteScreen(
            vm = musicVm
        )

    }
}
