/*
 * Wraps twelve captured values into an object that can be passed wherever a function from a
 * LazyListScope to Unit is expected. Invoking it forwards every captured value, in constructor
 * order, plus the received scope, to musicScreenListContent and returns that call's result.
 */
package com.player.presentation.screens.pages.main

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.player.core.database.table.OfflineMusicTable

class MusicScreenLazyListLambda(
    private val onPlay: List<*>,
    private val onPlayHistory: () -> Unit,
    private val albums: () -> Unit,
    private val selectedAlbum: State<*>,
    private val onSelectAlbum: Function1<*, *>,
    private val isCreatePlaylistDialogOpen: MutableState<Boolean?>,
    private val newPlaylistName: List<*>,
    private val onCreatePlaylistAndCheck: (OfflineMusicTable) -> Unit,
    private val topTracksContextAlbumName: List<OfflineMusicTable?>,
    private val albumTracks: List<OfflineMusicTable?>,
    private val selectedMusic: List<OfflineMusicTable?>,
    private val selectedTab: List<Any?>
) : Function1<LazyListScope?, Unit?> {

    /**
     * The scope may be null and is passed on unchanged as the last argument; nothing here checks
     * it, so any handling of null is left to musicScreenListContent.
     */
    override fun invoke(scope: LazyListScope?): Unit? =
        musicScreenListContent(
            onPlay,
            onPlayHistory,
            albums,
            selectedAlbum,
            onSelectAlbum,
            isCreatePlaylistDialogOpen,
            newPlaylistName,
            onCreatePlaylistAndCheck,
            topTracksContextAlbumName,
            albumTracks,
            selectedMusic,
            selectedTab,
            scope
        )
}
