/*
 * Room entity for one local song in offline_music. The caller supplies _id, since it is not
 * generated, and every column defaults to zero, false or an empty string.
 */
package com.player.core.database.table

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "offline_music")
data class OfflineMusicTable(
    @PrimaryKey val _id: Long = 0,
    val path: String = "",
    val name: String = "",
    val artist: String = "",
    val album: String = "",
    val isFavorite: Boolean = false,
    val isPlaying: Boolean = false,
    val duration: Long = 0,
    val size: Long = 0,
    val playCount: Int = 0,
    val lastPlayed: Long = 0,
    val dateAdded: Long = 0
)
