/*
 * Persists equalizer and audio-effect settings in their own private SharedPreferences file, one
 * key per setting. Getters supply neutral defaults, so an untouched install yields the equalizer
 * disabled, preset "Normal", flat bands and no reverb. MusicEffect reads these values when it
 * builds its effects. Every setter writes through the core-ktx edit {} block, which applies
 * asynchronously.
 */
package com.player.equalizer

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EqPreferences @Inject constructor(@ApplicationContext context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    var enabled: Boolean
        get() = prefs.getBoolean(KEY_ENABLED, false)
        set(value) = prefs.edit { putBoolean(KEY_ENABLED, value) }

    /**
     * The elvis fallback only matters if null was stored, because the default argument already
     * covers a missing key. MusicEffect matches this name against the equalizer's preset names,
     * ignoring case.
     */
    var preset: String
        get() = prefs.getString(KEY_PRESET, "Normal") ?: "Normal"
        set(value) = prefs.edit { putString(KEY_PRESET, value) }

    /**
     * Stored in the caller's units; MusicEffect multiplies by 100 before passing the value to the
     * equalizer, so 3 becomes 300 millibels.
     */
    var band1: Int
        get() = prefs.getInt(KEY_BAND1, 0)
        set(value) = prefs.edit { putInt(KEY_BAND1, value) }

    var band2: Int
        get() = prefs.getInt(KEY_BAND2, 0)
        set(value) = prefs.edit { putInt(KEY_BAND2, value) }

    var band3: Int
        get() = prefs.getInt(KEY_BAND3, 0)
        set(value) = prefs.edit { putInt(KEY_BAND3, value) }

    var band4: Int
        get() = prefs.getInt(KEY_BAND4, 0)
        set(value) = prefs.edit { putInt(KEY_BAND4, value) }

    var band5: Int
        get() = prefs.getInt(KEY_BAND5, 0)
        set(value) = prefs.edit { putInt(KEY_BAND5, value) }

    /**
     * MusicEffect matches this exactly, case included, against Small Room, Medium Room and Large
     * Hall; any other value means no reverb.
     */
    var reverb: String
        get() = prefs.getString(KEY_REVERB, "None") ?: "None"
        set(value) = prefs.edit { putString(KEY_REVERB, value) }

    var bass: Int
        get() = prefs.getInt(KEY_BASS, 0)
        set(value) = prefs.edit { putInt(KEY_BASS, value) }

    var treble: Int
        get() = prefs.getInt(KEY_TREBLE, 0)
        set(value) = prefs.edit { putInt(KEY_TREBLE, value) }

    var surround: Int
        get() = prefs.getInt(KEY_SURROUND, 0)
        set(value) = prefs.edit { putInt(KEY_SURROUND, value) }

    var loudness: Int
        get() = prefs.getInt(KEY_LOUDNESS, 0)
        set(value) = prefs.edit { putInt(KEY_LOUDNESS, value) }

    /**
     * Each assignment is its own edit and apply, so twelve separate writes are queued, and a
     * listener on this file sees each key change individually.
     */
    fun reset() {
        enabled = false
        preset = "Normal"
        band1 = 0
        band2 = 0
        band3 = 0
        band4 = 0
        band5 = 0
        reverb = "None"
        bass = 0
        treble = 0
        surround = 0
        loudness = 0
    }

    companion object {
        private const val PREFS_NAME = "eq_prefs"
        private const val KEY_ENABLED = "eq_enabled"
        private const val KEY_PRESET = "eq_preset"
        private const val KEY_BAND1 = "eq_band1"
        private const val KEY_BAND2 = "eq_band2"
        private const val KEY_BAND3 = "eq_band3"
        private const val KEY_BAND4 = "eq_band4"
        private const val KEY_BAND5 = "eq_band5"
        private const val KEY_REVERB = "eq_reverb"
        private const val KEY_BASS = "eq_bass"
        private const val KEY_TREBLE = "eq_treble"
        private const val KEY_SURROUND = "eq_surround"
        private const val KEY_LOUDNESS = "eq_loudness"
    }
}
