/*
 * Draws the playlist card for one lazy list slot, taking the playlist from items by index.
 */
package com.player.presentation.screens.pages.main

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.player.core.database.table.PlaylistWithSongs

internal class PlaylistItemContent(
    private val items: List<Any?>,
    private val onPlaylistClick: (String, Boolean) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val playlist = items[index] as PlaylistWithSongs
        // Keyed on handler and playlist, so the click action is rebuilt only when either changes.
        HomePlaylistCard(playlist = playlist, onClick = remember(onPlaylistClick, playlist) { PlaylistClickAction(onPlaylistClick, playlist) })
    }
}
