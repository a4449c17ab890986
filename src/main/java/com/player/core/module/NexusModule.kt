/*
 * Dagger module in the app-wide singleton component that opens the Room database file nexus_db and
 * exposes its two DAOs. Each DAO provider takes the database as a parameter, so Dagger builds the
 * one scoped database first and reuses it.
 */
package com.player.core.module

import android.content.Context
import androidx.room.Room
import com.player.core.database.NexusDB
import com.player.core.database.dao.OfflineMusicDao
import com.player.core.database.dao.PlaylistDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object NexusModule {

    /** One database for the app, so every DAO sees the same tables and change notifications. */
    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): NexusDB =
        Room.databaseBuilder(context, NexusDB::class.java, "nexus_db").build()

    /**
     * Unscoped, so every injection calls db.offlineMusicDao() again.
     */
    @Provides
    fun provideOfflineMusicDao(db: NexusDB): OfflineMusicDao = db.offlineMusicDao()

    @Provides
    fun providePlaylistDao(db: NexusDB): PlaylistDao = db.playlistDao()
}
