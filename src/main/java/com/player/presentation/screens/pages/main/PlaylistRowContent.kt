/*
 * Draws a horizontal row, items spaced 12 dp apart, that starts with the add-playlist card and
 * follows it with one card per playlist.
 */
package com.player.presentation.screens.pages.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import com.player.core.database.table.PlaylistWithSongs

internal class PlaylistRowContent(
    private val playlists: List<PlaylistWithSongs>,
    private val onPlaylistClick: (String, Boolean) -> Unit,
    private val showCreate: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Fixed first slot, so playlists[0] sits at row position 1.
            item { AddPlaylistCardItem(showCreate = showCreate)(this) }
            // No key is given, so slots are tracked by position; every playlist gets a null
            // content type.
            items(playlists.size, key = null, contentType = PlaylistItemContentType(PlaylistNullContentType, playlists)) { index ->
                PlaylistItemContent(playlists, onPlaylistClick)(this, index)
            }
        }
    }
}
