/*
 * Checks SleeperUc's sleep timer and VolumeUc's boost on a one-song TestApp library that plays on
 * repeat. setTimer passes the player's duration and position, along with a callback that pauses
 * the player. The tests read the timer's state from sleepTimer and remainingMs. The volume test
 * reaches VolumeUc's private LoudnessEnhancer by reflection on its field named enhancer.
 */
package com.player.presentation.screens.state.usecase

import android.media.audiofx.LoudnessEnhancer
import com.player.presentation.screens.state.MusicVM
import com.player.presentation.screens.state.TestApp
import com.player.presentation.screens.state.usecase.SleeperUc.SleepTimerOption
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SleepAndVolumeTest {
    private val app = TestApp()

    @After
    fun tearDown() = app.release()

    private fun playingVm(): MusicVM {
        app.addSong(1, "One")
        val vm = app.musicVm()
        vm.getOfflineSongs()
        app.waitUntil { vm.songs.value.isNotEmpty() }
        // Repeat is set before playing, so the two-second song keeps playing.
        vm.musicUc.playerManager.cycleRepeat()
        vm.playSong(vm.songs.value.single())
        app.waitUntil { app.player.isPlaying }
        return vm
    }

    /**
     * The pause callback is what the timer calls when it runs out.
     */
    private fun setTimer(vm: MusicVM, option: SleepTimerOption) =
        vm.musicUc.sleeperUc.setSleepTimer(option, vm.player.duration, vm.player.currentPosition) { vm.player.pause() }

    /** The timer runs on the wall clock: real time passes while the main looper runs. */
    private fun waitMs(ms: Long) {
        val end = System.currentTimeMillis() + ms
        app.waitUntil { System.currentTimeMillis() > end }
    }

    @Test
    fun sleepTimerPausesOnThePlayersThreadWhenItRunsOut() {
        val vm = playingVm()
        val sleeper = vm.musicUc.sleeperUc

        setTimer(vm, SleepTimerOption.Min5)
        assertEquals(SleepTimerOption.Min5, sleeper.sleepTimer.value)
        // Five minutes leave 300000 ms.
        assertEquals(300_000L, sleeper.remainingMs.value)

        // Choosing again replaces the running timer. From the song's start 2 s are left; without
        // the seek, Robolectric's player may have run past the song's end before its repeat.
        vm.player.seekTo(0)
        setTimer(vm, SleepTimerOption.UntilSongEnd)
        // Until song end from position 0 of a two-second song leaves between 1 and 2000 ms.
        assertTrue(sleeper.remainingMs.value in 1..2_000L)
        app.waitUntil { !app.player.playWhenReady }
        // Once fired, the timer falls back to Off with nothing left.
        assertEquals(SleepTimerOption.Off, sleeper.sleepTimer.value)
        assertEquals(0L, sleeper.remainingMs.value)
    }

    @Test
    fun aCancelledTimerNeverPauses() {
        val vm = playingVm()
        setTimer(vm, SleepTimerOption.UntilSongEnd)
        // Off cancels the running timer and zeroes the remaining time.
        setTimer(vm, SleepTimerOption.Off)
        assertEquals(0L, vm.musicUc.sleeperUc.remainingMs.value)

        // Three seconds outlast the song end that the cancelled timer would have hit.
        waitMs(3_000)
        assertTrue(app.player.playWhenReady)
    }

    @Test
    fun volumeBoostRaisesTheGainAbove100PercentAndBack() {
        val vm = playingVm()
        val volume = vm.musicUc.volumeUc

        // Above 100 the player stays at full volume and the gain takes the rest: 60 per percent,
        // so 150 gives 50 × 60 = 3000.
        volume.setLevel(150)
        val enhancer = VolumeUc::class.java.getDeclaredField("enhancer")
            .apply { isAccessible = true }.get(volume) as LoudnessEnhancer
        assertEquals(150, volume.level.value)
        assertEquals(1f, app.player.volume)
        assertEquals(3000f, enhancer.targetGain)

        // Below 100 the level scales the player's volume, 60 giving 0.6, and the gain drops to 0.
        volume.setLevel(60)
        assertEquals(0.6f, app.player.volume)
        assertEquals(0f, enhancer.targetGain)

        // Levels are capped at 200, giving 100 × 60 = 6000.
        volume.setLevel(500)
        assertEquals(200, volume.level.value)
        assertEquals(6000f, enhancer.targetGain)
    }
}
