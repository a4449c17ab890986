/*
 * Renders ProfileScreen with the MusicVM passed at construction; unlike the other destinations it
 * holds no nav controller, so it passes no navigation callbacks.
 */
package com.player.presentation.ui.navigaiton

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.player.presentation.screens.pages.main.ProfileScreen
import com.player.presentation.screens.state.MusicVM

class ProfileDestination(private val musicVm: MusicVM) {
    @Composable
    fun AnimatedContentScope.Content(entry: NavBackStackEntry) {
        ProfileScreen(musicVm = musicVm)
    }
}
