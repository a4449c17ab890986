/*
 * Marks a playlist as selected when invoked, by writing it into shared Compose state so readers of
 * that state recompose.
 */
package com.player.presentation.screens.pages.main

import androidx.compose.runtime.MutableState

import com.player.core.database.table.PlaylistWithSongs

private class PlaylistSelectAction(
    private val playlist: PlaylistWithSongs,
    private val selectedPlaylist: MutableState<PlaylistWithSongs?>
) : Function0<Unit> {
    override fun invoke() {
        selectedPlaylist.value = playlist
    }
}
