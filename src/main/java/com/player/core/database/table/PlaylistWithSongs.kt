/*
 * Read model pairing a playlist with its songs: Room matches playlistId to link rows, then matches
 * each link's songId to offline_music._id.
 */
package com.player.core.database.table

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

data class PlaylistWithSongs(
    @Embedded val playlist: PlaylistTable,
    @Relation(
        parentColumn = "playlistId",
        entityColumn = "_id",
        associateBy = Junction(
            value = PlaylistSongCrossRef::class,
            parentColumn = "playlistId",
            entityColumn = "songId"
        )
    )
    val songs: List<OfflineMusicTable>
)
