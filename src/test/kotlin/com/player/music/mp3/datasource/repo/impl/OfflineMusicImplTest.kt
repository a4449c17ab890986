/*
 * Checks OfflineMusicImpl's song scan against FakeMediaStore, a real database and the real
 * preference store under Robolectric. Each test adds rows to the fake store, reads getOfflineMusic
 * and compares the songs with what was added. One test edits songs between scans to see what a
 * forced rescan keeps. Another moves the stored scan time back to test cache expiry.
 */
package com.player.music.mp3.datasource.repo.impl

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.player.core.database.NexusDB
import com.player.core.module.NexusModule
import com.player.core.module.SystemModule
import com.player.core.preferences.PreferenceManager
import com.player.music.mp3.datasource.system.mediastore.AudioMedia
import com.player.music.mp3.datasource.util.state.Resource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OfflineMusicImplTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var db: NexusDB
    private lateinit var prefs: PreferenceManager
    private lateinit var store: FakeMediaStore
    private lateinit var repo: OfflineMusicImpl

    @Before
    fun setUp() {
        // Installed first, so queries made through the context's resolver reach the fake store
        // rather than an empty one.
        store = FakeMediaStore.install()
        db = NexusModule.provideDatabase(context)
        prefs = SystemModule.providePreferenceManager(context)
        repo = OfflineMusicImpl(
            NexusModule.provideOfflineMusicDao(db),
            AudioMedia(SystemModule.provideAudioMedia(context)),
            prefs
        )
    }

    @After
    fun tearDown() = db.close()

    /**
     * Skips Loading emissions and returns the list of the first other result; with force false the
     * repository may answer from its cache.
     */
    private fun scan(force: Boolean) = runBlocking { repo.getOfflineMusic(force).first { it !is Resource.Loading }.data!! }

    @Test
    fun firstScanReadsMediaStoreThroughLoading() = runBlocking {
        store.addSong(1, "One")
        store.addSong(2, "Two")
        // Marked as not music, so the scan is expected to return two songs, not three.
        store.addSong(3, "Ringtone", music = 0)

        val (loading, success) = repo.getOfflineMusic(false).take(2).toList()

        assertTrue(loading is Resource.Loading && loading.data!!.isEmpty())
        assertTrue(success is Resource.Success)
        val songs = success.data!!.sortedBy { it._id }
        assertEquals(listOf("One", "Two"), songs.map { it.name })
        assertEquals("/sdcard/Music/One.wav", songs[0].path)
        assertEquals(listOf(1000L, 2000L), songs.map { it.duration })
        assertTrue(songs.all { it.dateAdded > 0 })
    }

    @Test
    fun forcedRescanKeepsUserDataAndAddsNewSongs() = runBlocking {
        store.addSong(1, "One")
        // The first scan fills the database; this song's dateAdded is compared again after the
        // rescan.
        val first = scan(false).single()
        repo.renameSong(1, "My name")
        repo.updateFavorite(1, true)
        NexusModule.provideOfflineMusicDao(db).incrementPlayCount(1, 42)
        // The store now lists song 1 with a new title and path, and a new song 2.
        store.rows.clear()
        store.addSong(1, "One (remaster)", path = "/sdcard/Music/moved.wav")
        store.addSong(2, "Two")

        // The forced rescan must keep the name, favourite flag, play count and dateAdded set in
        // the app, while it takes the new path from the store.
        val songs = scan(true).sortedBy { it._id }

        val kept = songs[0]
        assertEquals("My name", kept.name)
        assertTrue(kept.isFavorite)
        assertEquals(1, kept.playCount)
        assertEquals(first.dateAdded, kept.dateAdded)
        assertEquals("/sdcard/Music/moved.wav", kept.path)
        assertEquals("Two", songs[1].name)
        assertEquals(listOf(kept), repo.getFavoriteSongs().first())
    }

    @Test
    fun cacheIsServedForSixHoursThenRescanned() {
        store.addSong(1, "One")
        scan(false)
        store.addSong(2, "Two")

        // Within six hours an unforced scan returns the cached list, so the song added in the
        // meantime is not seen yet.
        assertEquals(1, scan(false).size)

        // Six hours is 21,600,000 ms, and one more millisecond makes the last scan just older than
        // that. The next unforced scan therefore reads the store again and finds both songs.
        prefs.lastSongScanAt = System.currentTimeMillis() - 6 * 60 * 60 * 1000L - 1
        assertEquals(2, scan(false).size)
    }
}
