/*
 * Join row linking a playlist to a song. The composite key allows each pair only once, deleting a
 * playlist cascades to its rows, and songId is indexed but has no foreign key.
 */
package com.player.core.database.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey

@Entity(
    tableName = "playlist_song_cross_ref",
    primaryKeys = ["playlistId", "songId"],
    foreignKeys = [
        ForeignKey(
            entity = PlaylistTable::class,
            parentColumns = ["playlistId"],
            childColumns = ["playlistId"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
data class PlaylistSongCrossRef(
    @ColumnInfo(index = true) val playlistId: Long,
    @ColumnInfo(index = true) val songId: Long
)
