/*
 * Drives the platform equalizer, bass boost, virtualizer, loudness and reverb effects on the
 * player's audio session, using values from EqPreferences. As a player listener, it rebuilds every
 * effect when the session id changes and then reapplies all stored settings. Effect fields are
 * null while no session exists and after release().
 */
package com.player.equalizer

import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.LoudnessEnhancer
import android.media.audiofx.PresetReverb
import android.media.audiofx.Virtualizer
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MusicEffect @Inject constructor(
    private val player: ExoPlayer,
    private val prefs: EqPreferences
) : Player.Listener {

    private var equalizer: Equalizer? = null
    private var bassBoost: BassBoost? = null
    private var virtualizer: Virtualizer? = null
    private var loudness: LoudnessEnhancer? = null
    private var reverb: PresetReverb? = null

    init {
        player.addListener(this)
        // Builds right away only if the player already has a session; otherwise
        // onAudioSessionIdChanged does it later.
        if (player.audioSessionId != C.AUDIO_SESSION_ID_UNSET) {
            setupEffects(player.audioSessionId)
            applyFromPreferences()
        }
    }

    override fun onAudioSessionIdChanged(audioSessionId: Int) {
        // The old effects are bound to the previous session, so they are released before new ones
        // are created.
        release()
        if (audioSessionId != C.AUDIO_SESSION_ID_UNSET) {
            setupEffects(audioSessionId)
            applyFromPreferences()
        }
    }

    private fun setupEffects(sessionId: Int) {
        equalizer = Equalizer(0, sessionId)
        bassBoost = BassBoost(0, sessionId)
        virtualizer = Virtualizer(0, sessionId)
        loudness = LoudnessEnhancer(sessionId)
        // Reverb is enabled once here; from then on its preset alone decides the sound, and
        // PRESET_NONE gives none.
        reverb = PresetReverb(0, sessionId).apply {
            setEnabled(true)
        }
    }

    private fun applyBands() {
        equalizer?.let {
            val bands = listOf(
                prefs.band1, prefs.band2, prefs.band3, prefs.band4, prefs.band5
            )
            val range = it.bandLevelRange
            // Levels are in millibels: a stored 20 gives 2000, which becomes 1500 if
            // bandLevelRange is -1500..1500. The band index follows list position.
            bands.forEachIndexed { index, value ->
                val clamped = (value * 100)
                    .coerceIn(range[0].toInt(), range[1].toInt())
                it.setBandLevel(index.toShort(), clamped.toShort())
            }
        }
    }

    fun applyFromPreferences() {
        // The preset is applied before applyBands so that the stored band levels override it, and
        // setTreble runs afterwards so it overwrites the last band's level.
        setEnabled(prefs.enabled)
        setPreset(prefs.preset)
        applyBands()
        setReverb(prefs.reverb)
        setBass(prefs.bass)
        setTreble(prefs.treble)
        setSurround(prefs.surround)
        setLoudness(prefs.loudness)
    }

    fun setEnabled(value: Boolean) {
        equalizer?.setEnabled(value)
    }

    fun setPreset(value: String) {
        equalizer?.let { eq ->
            val count = eq.numberOfPresets
            // Names are compared ignoring case; with no match, the equalizer keeps its current
            // settings.
            for (i in 0 until count) {
                val presetId = i.toShort()
                if (value.equals(eq.getPresetName(presetId), ignoreCase = true)) {
                    eq.usePreset(presetId)
                    return
                }
            }
        }
    }

    fun setBand(index: Int, value: Int) {
        // Unlike applyBands, this does not clamp to bandLevelRange; a value of 4 becomes 400
        // millibels.
        equalizer?.setBandLevel(index.toShort(), (value * 100).toShort())
    }

    fun setReverb(value: String) {
        reverb?.preset = when (value) {
            "Small Room" -> PresetReverb.PRESET_SMALLROOM
            "Medium Room" -> PresetReverb.PRESET_MEDIUMROOM
            "Large Hall" -> PresetReverb.PRESET_LARGEHALL
            else -> PresetReverb.PRESET_NONE
        }
    }

    fun setBass(value: Int) {
        // This maps 0 and below to 0 (disabled), 5 to 500 and 10 to 1000.
        val strength = (value * 100).coerceIn(0, 1000)
        bassBoost?.setStrength(strength.toShort())
        bassBoost?.setEnabled(strength > 0)
    }

    fun setTreble(value: Int) {
        // Targets the highest band, index numberOfBands minus one, which is 4 on a five-band
        // equalizer, so it shares that band with band5.
        equalizer?.setBandLevel(
            (equalizer!!.numberOfBands - 1).coerceAtLeast(0).toShort(),
            (value * 100).toShort()
        )
    }

    fun setSurround(value: Int) {
        val strength = (value * 100).coerceIn(0, 1000)
        virtualizer?.setStrength(strength.toShort())
        virtualizer?.setEnabled(strength > 0)
    }

    fun setLoudness(value: Int) {
        // Target gain is in millibels, so 3 becomes 300; any nonzero value, including a negative
        // one, enables the effect.
        loudness?.setTargetGain(value * 100)
        loudness?.setEnabled(value != 0)
    }

    fun release() {
        equalizer?.release(); equalizer = null
        bassBoost?.release(); bassBoost = null
        virtualizer?.release(); virtualizer = null
        loudness?.release(); loudness = null
        reverb?.release(); reverb = null
    }
}
