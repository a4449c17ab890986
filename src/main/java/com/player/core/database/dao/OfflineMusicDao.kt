/*
 * Room DAO for the offline_music table. It covers bulk upsert, reads as one-shot suspend lists or
 * as Flows that emit again when the table changes, and single-column updates keyed by _id;
 * AnalyticsManager calls incrementPlayCount for each recorded play.
 */
package com.player.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.player.core.database.table.OfflineMusicTable
import kotlinx.coroutines.flow.Flow

@Dao
interface OfflineMusicDao {

    /**
     * REPLACE removes an existing row with the same _id and inserts the passed one, so every
     * column, including playCount and isFavorite, takes the new values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertOfflineMusic(offlineMusic: List<OfflineMusicTable>)

    @Query("SELECT * FROM offline_music")
    fun getOfflineMusic(): Flow<List<OfflineMusicTable>>

    @Query("SELECT * FROM offline_music")
    suspend fun getAllSongs(): List<OfflineMusicTable>

    @Query("SELECT * FROM offline_music WHERE _id = :id")
    suspend fun getSongById(id: Long): OfflineMusicTable?

    @Query("SELECT COUNT(*) FROM offline_music")
    suspend fun getSongCount(): Int

    /**
     * The bound is inclusive, so a song whose dateAdded equals from is returned.
     */
    @Query("SELECT * FROM offline_music WHERE dateAdded >= :from")
    suspend fun getSongsAddedAfter(from: Long): List<OfflineMusicTable>

    @Query("DELETE FROM offline_music WHERE _id IN (:ids)")
    suspend fun deleteSongs(ids: List<Long>)

    @Query("SELECT * FROM offline_music WHERE isFavorite = 1")
    fun getFavoriteSongs(): Flow<List<OfflineMusicTable>>

    /**
     * The increment happens in SQL, so no prior read is needed; an unknown id updates no rows.
     */
    @Query("UPDATE offline_music SET playCount = playCount + 1, lastPlayed = :lastPlayed WHERE _id = :id")
    suspend fun incrementPlayCount(id: Long, lastPlayed: Long)

    @Query("UPDATE offline_music SET isFavorite = :isFavorite WHERE _id = :id")
    suspend fun updateFavorite(id: Long, isFavorite: Boolean)

    @Query("UPDATE offline_music SET name = :name WHERE _id = :id")
    suspend fun updateName(id: Long, name: String)

    @Query("UPDATE offline_music SET isPlaying = :isPlaying WHERE _id = :id")
    suspend fun updatePlaying(id: Long, isPlaying: Boolean)

    /**
     * Clears the flag on every row at once, whereas updatePlaying touches only the row with the
     * given id.
     */
    @Query("UPDATE offline_music SET isPlaying = 0")
    suspend fun clearPlaying()
}
