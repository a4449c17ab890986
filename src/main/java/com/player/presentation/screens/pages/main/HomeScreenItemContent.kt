/*
 * Renders one row of the offline song list by taking the song at the given index and passing its
 * fields and action callbacks to MusicComp. The row reads the two Compose State holders during
 * composition, so it recomposes when the current song id or the playing flag changes.
 */
package com.player.presentation.screens.pages.main

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.player.core.database.table.OfflineMusicTable
import com.player.presentation.screens.state.MusicVM
import com.player.presentation.ui.components.MusicComp
import com.player.presentation.ui.components.SongActions
import com.player.presentation.utils.getSongUri

class HomeScreenItemContent(
    private val items: List<OfflineMusicTable>,
    private val songActions: SongActions,
    private val musicVM: MusicVM,
    private val currentSongId: State<Long?>,
    private val isPlaying: State<Boolean>
) {

    @Composable
    fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index must be inside items; an out-of-range index throws IndexOutOfBoundsException.
        val song = items[index]

        val currentId = currentSongId.value
        // A null id means no song is current, so no row matches.
        val isCurrent = currentId != null && song._id == currentId
        // A current song that is paused is not shown as playing: matching ids with isPlaying false
        // give isActive false.
        val isActive = isCurrent && isPlaying.value

        // Each callback is remembered, keyed on its handler and the song, so the same lambda is
        // reused across recompositions until either key changes.
        MusicComp(
            title = song.name,
            subTitle = song.artist,
            isFavorite = song.isFavorite,
            isPlaying = isActive,
            source = song.path.getSongUri(),
            onClickItem = remember(musicVM, song) { { musicVM.togglePlay(song) } },
            onAddToQueue = remember(songActions, song) { { songActions.addToQueue(song) } },
            onAddToPlaylist = remember(songActions, song) { { songActions.addToPlaylist(song) } },
            onFavoriteChange = remember(songActions, song) { { songActions.favorite(song) } },
            onRename = remember(songActions, song) { { songActions.rename(song) } },
            onDelete = remember(songActions, song) { { songActions.delete(song) } },
            onShare = remember(songActions, song) { { songActions.share(song) } }
        )
    }
}
