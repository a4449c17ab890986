/*
 * Declares how device-stored songs are read, either as a Flow of Resource-wrapped lists or as a
 * favorites-only list, and how one song's playing, favorite and name fields are updated by id.
 */
package com.player.music.mp3.datasource.repo

import com.player.core.database.table.OfflineMusicTable
import com.player.music.mp3.datasource.util.state.Resource
import kotlinx.coroutines.flow.Flow

interface OfflineMusicRepo {
    fun getOfflineMusic(): Flow<Resource<List<OfflineMusicTable>>>

    /**
     * The forceRescan flag is passed through to implementations, which decide what it changes.
     */
    fun getOfflineMusic(forceRescan: Boolean): Flow<Resource<List<OfflineMusicTable>>>

    fun getFavoriteSongs(): Flow<List<OfflineMusicTable>>

    suspend fun updatePlayingState(id: Long, isPlaying: Boolean)

    suspend fun updateFavorite(id: Long, isFavorite: Boolean)

    suspend fun renameSong(id: Long, name: String)

    suspend fun setPlayingSong(id: Long)
}
