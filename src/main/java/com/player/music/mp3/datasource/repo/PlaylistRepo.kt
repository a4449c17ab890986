/*
 * Declares playlist reads as a Flow of PlaylistWithSongs, plus suspend writes that create, fill,
 * rename, re-cover and delete playlists by id.
 */
package com.player.music.mp3.datasource.repo

import com.player.core.database.table.PlaylistWithSongs
import kotlinx.coroutines.flow.Flow

interface PlaylistRepo {
    fun getPlaylists(): Flow<List<PlaylistWithSongs>>
    suspend fun createPlaylist(name: String)
    /**
     * Creates a playlist with an optional cover and its initial song ids in one call.
     */
    suspend fun createPlaylist(name: String, cover: String?, songIds: List<Long>)
    suspend fun addSongsToPlaylist(playlistId: Long, songIds: List<Long>)
    suspend fun renamePlaylist(playlistId: Long, name: String)
    suspend fun updateCover(playlistId: Long, cover: String)
    suspend fun deletePlaylist(playlistId: Long)
}
