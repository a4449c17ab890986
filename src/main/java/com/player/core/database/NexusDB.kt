/*
 * Declares the Room database over the song, playlist and playlist–song link tables at schema
 * version 4. It exposes one DAO for songs and one for playlists, and Room generates the concrete
 * implementation of this abstract class.
 */
package com.player.core.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.player.core.database.dao.OfflineMusicDao
import com.player.core.database.dao.PlaylistDao
import com.player.core.database.table.OfflineMusicTable
import com.player.core.database.table.PlaylistSongCrossRef
import com.player.core.database.table.PlaylistTable

@Database(
    entities = [
        OfflineMusicTable::class,
        PlaylistTable::class,
        PlaylistSongCrossRef::class
    ],
    version = 4
)
abstract class NexusDB: RoomDatabase() {

    abstract fun offlineMusicDao(): OfflineMusicDao

    abstract fun playlistDao(): PlaylistDao
}
