package com.player.presentation.screens.pages.main

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.player.core.database.table.OfflineMusicTable

/**
 * The list that [MusicScreenLazyListLambda] fills: the songs picked for a new playlist, each of
 * which, tapped, goes to [onCreatePlaylistAndCheck].
 */
internal fun musicScreenListContent(
    onPlay: List<*>,
    onPlayHistory: () -> Unit,
    albums: () -> Unit,
    selectedAlbum: State<*>,
    onSelectAlbum: Function1<*, *>,
    isCreatePlaylistDialogOpen: MutableState<Boolean?>,
    newPlaylistName: List<*>,
    onCreatePlaylistAndCheck: (OfflineMusicTable) -> Unit,
    topTracksContextAlbumName: List<OfflineMusicTable?>,
    albumTracks: List<OfflineMusicTable?>,
    selectedMusic: List<OfflineMusicTable?>,
    selectedTab: List<Any?>,
    scope: LazyListScope?,
): Unit? = scope?.items(selectedMusic.filterNotNull(), key = { it._id }) { song ->
    Text(song.name, Modifier.clickable { onCreatePlaylistAndCheck(song) }.padding(12.dp))
}
