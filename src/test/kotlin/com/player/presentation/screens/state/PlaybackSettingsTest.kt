/*
 * Checks that settings changed through SettingViewModel take effect on playback: fading in and
 * out, autoplay to the next song, and simultaneous playback beside other apps' audio focus. It
 * also checks that AppVM keeps its first-visit and subscription flags. Each SettingViewModel that
 * settings builds uses TestApp's shared prefs and PlayerManager, so a value set through one
 * instance is read by the next. loadedVm lists two two-second songs and waits for both. The tests
 * then wait on the player's state while the main looper runs.
 */
package com.player.presentation.screens.state

import android.content.Context
import android.media.AudioManager
import com.player.presentation.screens.pages.other.SettingViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlaybackSettingsTest {
    private val app = TestApp()

    @After
    fun tearDown() = app.release()

    private fun settings() = SettingViewModel(app.prefs, app.playerManager)

    private fun loadedVm(): MusicVM {
        app.addSong(1, "One")
        app.addSong(2, "Two")
        val vm = app.musicVm()
        vm.getOfflineSongs()
        app.waitUntil { vm.songs.value.size == 2 }
        return vm
    }

    @Test
    fun fadeRampsTheVolumeInAndPausesAfterFadingOut() {
        settings().setFadeInOut(true)
        // A fresh SettingViewModel reads the flag back, so it reached the shared preferences.
        assertTrue(settings().fadeInOutEnabled)
        val vm = loadedVm()
        // Songs run out fast under Robolectric's audio track: the song repeats so it stays playing,
        // and a repeat is no automatic advance, which would start its own fade-in.
        repeat(2) { vm.musicUc.playerManager.cycleRepeat() }

        vm.playSong(vm.songs.value.first { it._id == 1L })
        app.waitUntil { app.player.playWhenReady }
        // The fade starts below full volume as soon as play is requested.
        assertTrue(app.player.volume < 1f)
        // It then rises to exactly full volume while playing.
        app.waitUntil { app.player.volume == 1f && vm.musicUc.playerManager.isPlaying.value }

        // Another song picked while the pause still fades out plays on at full volume.
        vm.musicUc.playerManager.playPause()
        vm.playSong(vm.songs.value.first { it._id == 2L })
        app.waitUntil { app.player.volume == 1f && app.player.currentMediaItem!!.mediaId == "2" }
        // Half a second on: past the end of the fade-out that the pick cut short.
        settle()
        // The fade-out that the pick cut short did not pause the new song.
        assertTrue(app.player.playWhenReady)

        // playPause fades out first: playWhenReady stays true right after the call and turns false
        // only when the fade ends.
        vm.musicUc.playerManager.playPause()
        assertTrue(app.player.playWhenReady)
        app.waitUntil { !app.player.playWhenReady }
    }

    @Test
    fun withAutoplayOffTheNextSongWaitsPaused() {
        // With autoplay off, song 1 ends after two seconds and the player moves to song 2 but
        // waits paused.
        settings().setAutoplay(false)
        val vm = loadedVm()
        val pm = vm.musicUc.playerManager

        vm.playSong(vm.songs.value.first { it._id == 1L })
        app.waitUntil { pm.currentSongId.value == 2L && !app.player.playWhenReady }

        assertEquals("2", app.player.currentMediaItem!!.mediaId)
        // Song 2 never started playing, so it was not counted.
        assertEquals(0, kotlinx.coroutines.runBlocking { app.songDao.getSongById(2)!!.playCount })
    }

    @Test
    fun withAutoplayOnTheNextSongPlaysAndCounts() {
        val vm = loadedVm()
        vm.playSong(vm.songs.value.first { it._id == 1L })
        app.waitUntil { vm.musicUc.playerManager.currentSongId.value == 2L }
        // With autoplay left at its default, reaching song 2 counts exactly one play.
        app.waitUntil { kotlinx.coroutines.runBlocking { app.songDao.getSongById(2)!!.playCount } == 1 }
    }

    @Test
    fun simultaneousPlaybackLeavesAudioFocusAlone() {
        val audio = shadowOf(app.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
        val vm = loadedVm()
        vm.playSong(vm.songs.value.first { it._id == 1L })
        app.waitUntil { app.player.isPlaying }
        // Starting playback requested audio focus and did not give it up.
        assertNotNull(audio.lastAudioFocusRequest)

        assertNull(audio.lastAbandonedAudioFocusRequest)

        // Turning the setting on during playback takes effect at once, with no restart of the
        // song.
        settings().setSimultaneousPlayback(true)
        assertTrue(app.prefs.simultaneousPlaybackEnabled)
        // The player gives focus back and plays on beside other apps.
        assertNotNull(audio.lastAbandonedAudioFocusRequest)
        assertTrue(app.player.isPlaying)
    }

    @Test
    fun appFlagsArePersisted() {
        val first = AppVM(app.prefs)
        assertTrue(first.isFirstVisit())
        assertFalse(first.isSubscriberd())
        // The first onboarding page's title.
        assertEquals("All your music", first.getPagerData(app.context)[0].title)

        first.setFirstVisitDone()
        // Not active and not lifetime: the phone is stored, but the user is not a subscriber.
        first.onSubscriptionStatus("9876543210", active = false, expiry = null, lifetime = false)

        // A second AppVM over the same prefs reads the saved flags.
        val next = AppVM(app.prefs)
        assertFalse(next.isFirstVisit())
        assertFalse(next.isSubscriberd())
        assertEquals("9876543210", next.getSubscriptionPhone())
    }
}
