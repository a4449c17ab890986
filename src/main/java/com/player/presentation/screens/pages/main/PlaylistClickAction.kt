package com.player.presentation.screens.pages.main

import com.player.core.database.table.PlaylistWithSongs

internal class PlaylistClickAction(
    private val onPlaylistClick: (String, Boolean) -> Unit,
    private val playlist: PlaylistWithSongs
) : Function0<Unit> {
    /**
     * Opens the playlist by its name, and this action always passes false.
     */
    override operator fun invoke() {
        onPlaylistClick(playlist.playlist.name, false)
    }
}
