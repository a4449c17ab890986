/*
 * Exposes equalizer settings as Compose state seeded from preferences when the view model is
 * created. Each setter writes one value to the observable property, then the preference store,
 * then the live effect. reset goes the other way: preferences restore defaults first, the
 * properties copy them back, and the effect reapplies from storage.
 */
package com.player.presentation.screens.pages.other.eq.viewmodel

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import com.player.equalizer.EqPreferences
import com.player.equalizer.MusicEffect
import javax.inject.Inject

/**
 * Equalizer settings. State is mirrored into Compose `mutableStateOf`
 * for reactivity, persisted to [EqPreferences], and pushed to the live
 * [MusicEffect].
 */
@HiltViewModel
class EqualizerViewModel @Inject constructor(
    private val prefs: EqPreferences,
    private val effect: MusicEffect,
) : ViewModel() {

    /**
     * Read from prefs only at construction; later direct writes to prefs stay invisible here until
     * reset.
     */
    var eQenabled by mutableStateOf(prefs.enabled); private set
    var eQpreset by mutableStateOf(prefs.preset); private set
    /**
     * Positions 0 to 4 map to band1 to band5, an order that setBand and reset both rely on.
     */
    var bandValues by mutableStateOf(listOf(prefs.band1, prefs.band2, prefs.band3, prefs.band4, prefs.band5))
        private set
    var eQreverb by mutableStateOf(prefs.reverb); private set
    var eQbass by mutableStateOf(prefs.bass); private set
    var eQtreble by mutableStateOf(prefs.treble); private set
    var eQsurround by mutableStateOf(prefs.surround); private set
    var eQloudness by mutableStateOf(prefs.loudness); private set

    fun setEnabled(value: Boolean) {
        eQenabled = value
        prefs.enabled = value
        effect.setEnabled(value)
    }

    fun setPreset(value: String) {
        eQpreset = value
        prefs.preset = value
        effect.setPreset(value)
    }

    fun setBand(index: Int, value: Int) {
        Log.e("setBand: "  , "$index $value")
        // A new list is assigned instead of mutating in place, because Compose state only sees a
        // replaced value.
        val list = bandValues.toMutableList()
        // index must be 0 to 4, since anything else throws here before prefs or the effect are
        // touched. For example, setBand(2, 300) turns [0,0,0,0,0] into [0,0,300,0,0] and stores
        // band3.
        list[index] = value
        bandValues = list
        when (index) {
            0 -> prefs.band1 = value
            1 -> prefs.band2 = value
            2 -> prefs.band3 = value
            3 -> prefs.band4 = value
            4 -> prefs.band5 = value
        }
        effect.setBand(index, value)
    }

    fun setReverb(value: String) { eQreverb = value; prefs.reverb = value; effect.setReverb(value) }
    fun setBass(value: Int) { eQbass = value; prefs.bass = value; effect.setBass(value) }
    fun setTreble(value: Int) { eQtreble = value; prefs.treble = value; effect.setTreble(value) }
    fun setSurround(value: Int) { eQsurround = value; prefs.surround = value; effect.setSurround(value) }
    fun setLoudness(value: Int) { eQloudness = value; prefs.loudness = value; effect.setLoudness(value) }

    /** Restore defaults and re-apply to the live engine. */
    fun reset() {
        // Must come first so the reads below pick up the defaults.
        prefs.reset()
        eQenabled = prefs.enabled
        eQpreset = prefs.preset
        bandValues = listOf(prefs.band1, prefs.band2, prefs.band3, prefs.band4, prefs.band5)
        eQreverb = prefs.reverb
        eQbass = prefs.bass
        eQtreble = prefs.treble
        eQsurround = prefs.surround
        eQloudness = prefs.loudness
        // Runs last so the engine reads the already restored preferences.
        effect.applyFromPreferences()
    }
}
