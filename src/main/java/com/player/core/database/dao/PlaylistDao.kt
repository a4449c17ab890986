/*
 * Room DAO for playlists and their song links. Reads stream each playlist together with its songs.
 * Writes insert playlists or link rows, patch a single column, or delete.
 */
package com.player.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.player.core.database.table.PlaylistSongCrossRef
import com.player.core.database.table.PlaylistTable
import com.player.core.database.table.PlaylistWithSongs
import kotlinx.coroutines.flow.Flow

@Dao
interface PlaylistDao {

    @Transaction
    @Query("SELECT * FROM playlists")
    fun getPlaylists(): Flow<List<PlaylistWithSongs>>

    /**
     * Returns the row id, which is the generated playlistId when 0 is passed.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPlaylist(playlist: PlaylistTable): Long

    /**
     * Uses the default ABORT strategy, so inserting an existing playlist–song pair makes the call
     * fail.
     */
    @Insert
    suspend fun insertSongs(crossRefs: List<PlaylistSongCrossRef>)

    @Query("UPDATE playlists SET cover = :cover WHERE playlistId = :id")
    suspend fun updateCover(id: Long, cover: String)

    @Query("UPDATE playlists SET name = :name WHERE playlistId = :id")
    suspend fun renamePlaylist(id: Long, name: String)

    @Query("DELETE FROM playlists WHERE playlistId = :id")
    suspend fun deletePlaylist(id: Long)

    /**
     * Removes only the link rows and leaves the playlist row in place; deletePlaylist removes
     * links through the cascade instead.
     */
    @Query("DELETE FROM playlist_song_cross_ref WHERE playlistId = :id")
    suspend fun deletePlaylistRefs(id: Long)
}
