/*
 * Binds one playlist to a click handler as a no-argument callback.
 */
package com.player.presentation.screens.pages.main

import com.player.core.database.table.PlaylistWithSongs

internal class PlaylistClickAction(
    private val onPlaylistClick: (PlaylistWithSongs) -> Unit,
    private val playlist: PlaylistWithSongs
) : Function0<Unit> {
    /**
     * Adapts a name-based handler: on invoke it passes the playlist's name and false.
     */
    constructor(onPlaylistClick: (String, Boolean) -> Unit, playlist: PlaylistWithSongs) :
        this({ it: PlaylistWithSongs -> onPlaylistClick(it.playlist.name, false) }, playlist)

    override fun invoke() {
        onPlaylistClick(playlist)
    }
}
