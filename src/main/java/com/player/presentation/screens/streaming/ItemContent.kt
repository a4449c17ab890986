/*
 * Draws one song row: the index picks a song from items, the shared selection state marks it as
 * playing, and a click passes that song to the view model's selectSong.
 */
package com.player.presentation.screens.streaming

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.player.core.database.table.OfflineMusicTable
import com.player.presentation.screens.state.streaming.HostViewModel

/** Mirrors `items(items, key)`'s item-content composable lambda. */
class ItemContent(
    private val items: List<OfflineMusicTable>,
    private val vm: HostViewModel,
    private val selectedSongDelegate: State<OfflineMusicTable?>,
) {
    @Composable
    operator fun invoke(
        item: LazyItemScope,
        index: Int,
    ) {
        // The index must lie within items, or this lookup throws.
        val song = items[index]
        // Reading the state during composition makes this row recompose whenever the selection
        // changes.
        val selectedSong = selectedSongDelegate.value
        SongItem(
            song = song,
            // An item counts as selected when its id matches the currently selected song.
            isPlaying = selectedSong != null && song._id == selectedSong._id,
            onClick = remember(vm, song) { { vm.selectSong(song) } },
        )
    }
}
