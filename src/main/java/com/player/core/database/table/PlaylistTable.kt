/*
 * Room entity for a playlist; a playlistId of 0 lets insertion generate the id, and cover stays
 * null until it is set.
 */
package com.player.core.database.table

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "playlists")
data class PlaylistTable(
    @PrimaryKey(autoGenerate = true) val playlistId: Long = 0,
    val name: String = "",
    val cover: String? = null
)
