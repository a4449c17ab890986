/*
 * Robolectric tests against the database from NexusModule, seeded with songs 1 to 3 of one minute
 * each. One test takes a playlist through create, add, rename and delete, then checks that the
 * songs stay in the library. The other records two plays and checks the song row and the analytics
 * totals. tearDown closes the database after each test.
 */
package com.player.core.database

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.player.core.analytics.AnalyticsManager
import com.player.core.database.table.OfflineMusicTable
import com.player.core.module.NexusModule
import com.player.core.module.SystemModule
import com.player.music.mp3.datasource.repo.impl.PlaylistImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LibraryDatabaseTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val db = NexusModule.provideDatabase(context)
    private val songDao = NexusModule.provideOfflineMusicDao(db)
    private val playlists = PlaylistImpl(NexusModule.providePlaylistDao(db))
    /**
     * The 60000 ms duration is what makes two plays of song 1 add up to 120000 ms in the stats
     * check.
     */
    private val songs = (1L..3L).map { OfflineMusicTable(_id = it, name = "Song $it", duration = 60_000) }

    @After
    fun tearDown() = db.close()

    @Test
    fun playlistsAreCreatedFilledRenamedAndDeleted() = runBlocking {
        songDao.upsertOfflineMusic(songs)

        playlists.createPlaylist("Road", "/covers/road.png", listOf(1L, 2L))
        playlists.createPlaylist("Empty")
        val road = playlists.getPlaylists().first().single { it.playlist.name == "Road" }
        // Sorting makes the check independent of the order in which the relation returns songs.
        assertEquals(listOf(1L, 2L), road.songs.map { it._id }.sorted())
        assertEquals("/covers/road.png", road.playlist.cover)

        playlists.addSongsToPlaylist(road.playlist.playlistId, listOf(3L))
        playlists.renamePlaylist(road.playlist.playlistId, "Trip")
        val trip = playlists.getPlaylists().first().single { it.playlist.playlistId == road.playlist.playlistId }
        assertEquals("Trip", trip.playlist.name)
        assertEquals(3, trip.songs.size)

        playlists.deletePlaylist(trip.playlist.playlistId)
        // After Trip is deleted, only the playlist created with no songs remains.
        assertEquals(listOf("Empty"), playlists.getPlaylists().first().map { it.playlist.name })
        // The songs themselves stay in the library.
        assertEquals(3, songDao.getSongCount())
    }

    @Test
    fun aPlayIsCountedInTheRowAndTheStats() = runBlocking {
        songDao.upsertOfflineMusic(songs)
        val analytics = AnalyticsManager(songDao, SystemModule.providePreferenceManager(context))

        analytics.recordPlay(songs[0])
        analytics.recordPlay(songs[0])

        var row = songDao.getSongById(1)!!
        // The row is re-read every 20 ms for up to five seconds until playCount reaches 2, so an
        // update that lands after recordPlay returns is still seen.
        val deadline = System.currentTimeMillis() + 5_000
        while (row.playCount < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            row = songDao.getSongById(1)!!
        }
        assertEquals(2, row.playCount)
        assertTrue(row.lastPlayed > 0)
        // Two plays of a 60000 ms song give two plays today and 120000 ms in total.
        assertEquals(2, analytics.getTodayPlayCount())
        assertEquals(120_000L, analytics.getTotalPlayTime())
    }
}
