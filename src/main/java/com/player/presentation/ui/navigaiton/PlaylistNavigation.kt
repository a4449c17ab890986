/*
 * When invoked, navigates to the playlist route built from the stored name and folder flag.
 */
package com.player.presentation.ui.navigaiton

import androidx.navigation.NavHostController
import com.player.presentation.ui.navigaiton.route.Playlist

internal class PlaylistNavigation(
    private val navController: NavHostController,
    private val name: String,
    private val isFolder: Boolean,
) {
    suspend operator fun invoke() {
        // Each call pushes a new playlist entry, so repeated calls stack duplicate entries.
        navController.navigate(Playlist.create(name, isFolder))
    }
}
