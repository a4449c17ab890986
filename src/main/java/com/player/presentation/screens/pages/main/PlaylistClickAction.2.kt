package com.player.presentation.screens.pages.main

import com.player.core.database.table.PlaylistWithSongs

/**
 * Binds one playlist so the click handler needs no argument.
 */
private class PlaylistClickAction(
    private val onPlaylistClick: (PlaylistWithSongs) -> Unit,
    private val playlist: PlaylistWithSongs
) : Function0<Unit> {
    override fun invoke() {
        onPlaylistClick(playlist)
    }
}
