/*
 * Implements PlaylistRepo by forwarding each call to an injected PlaylistDao. Playlists are stored
 * as PlaylistTable rows and their songs as PlaylistSongCrossRef rows pairing a playlist id with a
 * song id. The two-step create and delete methods run their DAO calls in a fixed order.
 */
package com.player.music.mp3.datasource.repo.impl

import com.player.core.database.dao.PlaylistDao
import com.player.core.database.table.PlaylistSongCrossRef
import com.player.core.database.table.PlaylistTable
import com.player.core.database.table.PlaylistWithSongs
import com.player.music.mp3.datasource.repo.PlaylistRepo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class PlaylistImpl @Inject constructor(private val dao: PlaylistDao) : PlaylistRepo {
    override fun getPlaylists(): Flow<List<PlaylistWithSongs>> = dao.getPlaylists()

    override suspend fun createPlaylist(name: String) {
        dao.insertPlaylist(PlaylistTable(name = name))
    }

    override suspend fun createPlaylist(name: String, cover: String?, songIds: List<Long>) {
        // The row id returned by insertPlaylist becomes the playlist key of every cross-reference.
        val id = dao.insertPlaylist(PlaylistTable(name = name, cover = cover))
        // With an empty list, only the playlist row is written.
        if (songIds.isNotEmpty()) {
            dao.insertSongs(songIds.map { PlaylistSongCrossRef(id, it) })
        }
    }

    override suspend fun addSongsToPlaylist(playlistId: Long, songIds: List<Long>) {
        // Each song id becomes one pair; for example, ids [4, 9] for playlist 2 give (2, 4) and
        // (2, 9).
        dao.insertSongs(songIds.map { PlaylistSongCrossRef(playlistId, it) })
    }

    override suspend fun renamePlaylist(playlistId: Long, name: String) {
        dao.renamePlaylist(playlistId, name)
    }

    override suspend fun updateCover(playlistId: Long, cover: String) {
        dao.updateCover(playlistId, cover)
    }

    override suspend fun deletePlaylist(playlistId: Long) {
        // Cross-references are removed first, so none is left pointing at the deleted playlist.
        dao.deletePlaylistRefs(playlistId)
        dao.deletePlaylist(playlistId)
    }
}
