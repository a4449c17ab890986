/*
 * Shows the given songs as a scrolling list with one MusicComp row each, and marks the row whose
 * id matches the player's current song while playback runs. Player state is observed as two
 * values, so a change in either one recomposes the rows. Tapping a row calls the view model's
 * togglePlay, and the row's menu actions go through one shared actions object.
 */
package com.player.presentation.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.player.core.database.table.OfflineMusicTable
import com.player.presentation.screens.state.MusicVM
import com.player.presentation.utils.getSongUri

@Suppress("COMPOSE_APPLIER_CALL_MISMATCH")
@Composable
fun MusicListComp(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(), songs: List<OfflineMusicTable>, vm: MusicVM
) {


    // Both values are needed: with currentSongId 7 and isPlaying false, song 7 still shows as not
    // playing.
    val currentSongId by vm.musicUc.playerManager.currentSongId.collectAsState()
    val isPlaying by vm.musicUc.playerManager.isPlaying.collectAsState()

    // One instance serves every row, and each callback hands it that row's song.
    val actions = rememberSongActions(vm)
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 8.dp),
        state = state
    ) {

        // Keys must be unique, so two songs with the same _id break the list. Keying by id keeps
        // each row tied to its song when the list changes order.
        items(songs, key = { it._id }) { song ->

            val isCurrentlyPlaying = (currentSongId == song._id) && isPlaying

            // The caller's modifier is applied to each row, not to the column, which always fills
            // the available size.
            MusicComp(
                modifier = modifier.fillMaxWidth(),
                title = song.name,
                subTitle = song.artist,
                isFavorite = song.isFavorite,
                isPlaying = isCurrentlyPlaying,
                source = song.path.getSongUri(),
                onFavoriteChange = {
                    actions.favorite(song)
                },
                onClickItem = {
                    vm.togglePlay(song)
                },
                onExpand = {
                    // Expanding a row has no action
                },
                onShare = {
                    actions.share(song)
                },
                onDelete = {
                    actions.delete(song)
                },
                onAddToPlaylist = {
                    actions.addToPlaylist(song)
                },
                onAddToQueue = {
                    actions.addToQueue(song)
                },
                onRename = {
                   actions.rename(song)
                },
            )
        }
    }
}
