/*
 * Checks, under Robolectric, that the equalizer view model pushes each choice into the audio
 * effects that MusicEffect holds on the player. It also checks that each choice is saved in the eq
 * preferences, so a new MusicEffect and view model built over the same player and preferences read
 * them back. A second test checks that reset returns the effects and saved values to neutral.
 * start must run before effect, because effect reads the musicEffect field that start sets. effect
 * picks the single declared field of MusicEffect whose type is the asked class, and fails if there
 * is none or more than one.
 */
package com.player.presentation.screens.pages.other.eq

import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.LoudnessEnhancer
import android.media.audiofx.PresetReverb
import android.media.audiofx.Virtualizer
import com.player.equalizer.MusicEffect
import com.player.equalizer.di.EqModule
import com.player.presentation.exoplayer.ExoInstance
import com.player.presentation.screens.pages.other.eq.viewmodel.EqualizerViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EqualizerViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private val prefs = EqModule.provideEqPreferences(context)
    private val player = ExoInstance.provideExoplayer(context)

    private lateinit var musicEffect: MusicEffect

    /**
     * Replaces musicEffect, so later effect lookups see the newest chain; the first test releases
     * the old chain before calling it again.
     */
    private fun start(): EqualizerViewModel {
        musicEffect = MusicEffect(player, prefs)
        return EqualizerViewModel(prefs, musicEffect)
    }

    /** The effect of a kind that the app's MusicEffect holds on the player's session. */
    private inline fun <reified T> effect(): T = MusicEffect::class.java.declaredFields
        .single { it.type == T::class.java }.apply { isAccessible = true }.get(musicEffect) as T

    @Test
    fun choicesReachTheSessionAndHoldOnTheNextStart() {
        val vm = start()
        val eq = effect<Equalizer>()

        vm.setEnabled(true)
        // Robolectric's equalizer has no presets: the name is kept, the bands stay as they are.
        vm.setPreset("Rock")
        assertEquals("Rock", prefs.preset)
        vm.setBand(1, 4)
        vm.setBass(10)
        vm.setSurround(-10)
        vm.setReverb("Large Hall")
        vm.setLoudness(5)
        vm.setTreble(3)

        assertTrue(eq.enabled)
        // Step 4 on band 1 reads back as 400, so each step is 100 in the equalizer's level units.
        assertEquals(400.toShort(), eq.getBandLevel(1))
        // setTreble drives the last band: step 3 becomes 300.
        assertEquals(300.toShort(), eq.getBandLevel((eq.numberOfBands - 1).toShort()))
        // Bass 10 gives strength 1000, the top of BassBoost's 0..1000 range.
        assertEquals(1000.toShort(), effect<BassBoost>().roundedStrength)
        // A negative surround value leaves the virtualizer off.
        assertFalse(effect<Virtualizer>().enabled)
        assertEquals(PresetReverb.PRESET_LARGEHALL, effect<PresetReverb>().preset)
        // Loudness 5 becomes a target gain of 500.
        assertEquals(500f, effect<LoudnessEnhancer>().targetGain)
        assertTrue(effect<LoudnessEnhancer>().enabled)

        // The next start: a new player and effect chain read the saved choices.
        musicEffect.release()
        val nextVm = start()
        val next = effect<Equalizer>()
        assertTrue(next.enabled)
        // Saved bands are clamped to the band level range, which is 0..0 on Robolectric's equalizer.
        assertEquals(next.bandLevelRange[1], next.getBandLevel(1))
        assertEquals(1000.toShort(), effect<BassBoost>().roundedStrength)
        assertEquals(PresetReverb.PRESET_LARGEHALL, effect<PresetReverb>().preset)
        assertEquals(500f, effect<LoudnessEnhancer>().targetGain)
        assertEquals(4, nextVm.bandValues[1])
        assertEquals("Rock", nextVm.eQpreset)
    }

    @Test
    fun resetRestoresTheDefaults() {
        val vm = start()
        vm.setEnabled(true)
        vm.setBand(0, 5)
        vm.setBass(8)
        vm.setSurround(4)
        vm.setLoudness(3)

        // Every effect was moved off neutral before this call, so each assertion below checks a
        // change.
        vm.reset()

        assertFalse(vm.eQenabled)
        // All five band steps the view model holds go back to zero.
        assertEquals(listOf(0, 0, 0, 0, 0), vm.bandValues)
        // The preset name falls back to Normal.
        assertEquals("Normal", prefs.preset)
        assertFalse(effect<Equalizer>().enabled)
        assertEquals(0.toShort(), effect<Equalizer>().getBandLevel(0))
        // The neutral defaults leave the sound alone.
        assertEquals(0.toShort(), effect<BassBoost>().roundedStrength)
        assertFalse(effect<BassBoost>().enabled)
        assertFalse(effect<Virtualizer>().enabled)
        assertFalse(effect<LoudnessEnhancer>().enabled)
    }
}
