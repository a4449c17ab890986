/*
 * Drives MusicVM over TestApp, which supplies a fake MediaStore of generated WAV songs, a real
 * database, the ExoPlayer and a PlayerManager. waitUntil steps the main looper until each expected
 * state appears. loadedVm lists three songs, starts the library load and the favourites
 * observation, and waits for all three before a test acts. tearDown releases the player and closes
 * the database after each test. The tests cover transport controls and queueing, play counts
 * written to the song table and analytics, playlist order, playing a song left out of the
 * published library, and the favourite, rename and delete flows.
 */
package com.player.presentation.screens.state

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MusicVMTest {
    private val app = TestApp()

    @After
    fun tearDown() = app.release()

    private fun loadedVm(): MusicVM {
        app.addSong(1, "One")
        app.addSong(2, "Two")
        app.addSong(3, "Three")
        val vm = app.musicVm()
        vm.getOfflineSongs()
        // Started here because the favourites test waits on vm.favorites.
        vm.observeFavorites()
        app.waitUntil { vm.songs.value.size == 3 }
        // Songs run out fast under Robolectric's audio track: the queue repeats so it stays playing.
        vm.musicUc.playerManager.cycleRepeat()
        return vm
    }

    @Test
    fun playsTheLibraryQueuePausesSkipsAndQueues() {
        val vm = loadedVm()
        val pm = vm.musicUc.playerManager
        val one = vm.songs.value.first { it._id == 1L }

        vm.playSong(one)
        app.waitUntil { pm.isPlaying.value }
        assertEquals(1L, pm.currentSongId.value)
        // The whole library of three songs is queued, not only the picked one.
        assertEquals(3, app.player.mediaItemCount)
        // The song table marks song 1 as playing; runBlocking lets the suspending DAO call run
        // inside the wait's condition.
        app.waitUntil { app.songDao.run { kotlinx.coroutines.runBlocking { getSongById(1)!!.isPlaying } } }

        // togglePlay on the current song pauses it, and a second call resumes.
        vm.togglePlay(one)
        app.waitUntil { !pm.isPlaying.value }
        vm.togglePlay(one)
        app.waitUntil { pm.isPlaying.value }

        pm.playNextSong()
        app.waitUntil { pm.currentSongId.value == 2L }
        pm.playPreviousSong()
        app.waitUntil { pm.currentSongId.value == 1L }

        // addToQueue returns true and appends, so the queue grows from three items to four.
        assertTrue(vm.addToQueue(vm.songs.value.first { it._id == 3L }))
        assertEquals(4, app.player.mediaItemCount)
        // Each song the player moved to was counted.
        app.waitUntil { kotlinx.coroutines.runBlocking { app.songDao.getSongById(2)!!.playCount } >= 1 }
        // At least one play per song moved to; repeats may add more, hence the lower bound.
        assertTrue(app.analytics.getTodayPlayCount() >= 2)
    }

    @Test
    fun playsAPlaylistFromItsFirstSong() {
        val vm = loadedVm()
        // Songs 3 and 2 in descending id order: playback starts with the list's first, song 3, and
        // only those two are queued.
        vm.playPlaylist(vm.songs.value.filter { it._id != 1L }.sortedByDescending { it._id })
        app.waitUntil { vm.musicUc.playerManager.isPlaying.value }
        assertEquals("3", app.player.currentMediaItem!!.mediaId)
        assertEquals(2, app.player.mediaItemCount)
    }

    @Test
    fun aSongOutsideTheLibraryPlaysItself() {
        val vm = loadedVm()
        val pm = vm.musicUc.playerManager
        // The published library leaves out song 3, the one picked next.
        pm.publishWidgetLibrary(vm.songs.value.filter { it._id != 3L })
        vm.playSong(vm.songs.value.first { it._id == 3L })
        app.waitUntil { pm.isPlaying.value }
        assertEquals("3", app.player.currentMediaItem!!.mediaId)
    }

    @Test
    fun favouritesRenamesAndDeletes() {
        val vm = loadedVm()
        val two = vm.songs.value.first { it._id == 2L }

        vm.updateFavorite(two)
        app.waitUntil { vm.favorites.value.map { it._id } == listOf(2L) }

        // Surrounding spaces are trimmed, so the stored name is Second.
        vm.renameSong(two, "  Second  ")
        app.waitUntil { kotlinx.coroutines.runBlocking { app.songDao.getSongById(2)!!.name } == "Second" }
        // The library's reading from before the rename may still land after it; the lists then
        // take the name from the rename's own reading.
        app.waitUntil {
            vm.songs.value.first { it._id == 2L }.name == "Second" && vm.favorites.value.single().name == "Second"
        }
        vm.renameSong(two, "   ")
        app.waitUntil { true }
        // The blank name is ignored and the name stays Second.
        assertEquals("Second", vm.songs.value.first { it._id == 2L }.name)

        val three = vm.songs.value.first { it._id == 3L }
        // Deleting removes the file from disk and the row from the song table, and the list
        // shrinks to two.
        vm.deleteSong(three)
        app.waitUntil { vm.songs.value.size == 2 }
        assertFalse(java.io.File(three.path).exists())
        assertEquals(null, kotlinx.coroutines.runBlocking { app.songDao.getSongById(3) })
    }
}
