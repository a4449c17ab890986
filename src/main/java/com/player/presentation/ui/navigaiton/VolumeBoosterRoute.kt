/*
 * Renders the volume booster destination by passing the MusicVM held by this route to
 * VolumeBoosterScreen; the animation scope and back stack entry parameters are not read.
 */
package com.player.presentation.ui.navigaiton

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.player.presentation.screens.pages.other.VolumeBoosterScreen
import com.player.presentation.screens.state.MusicVM

class VolumeBoosterRoute(
    private val musicVm: MusicVM
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        VolumeBoosterScreen(
            vm = musicVm
        )
    }
}
