/*
 * Maps a volume percent onto the player. Up to 100 it scales the player's own volume. Above 100 it
 * keeps the player volume at full and adds gain through a LoudnessEnhancer tied to the player's
 * audio session. The current level is exposed as a state flow.
 */
package com.player.presentation.screens.state.usecase

import android.media.audiofx.LoudnessEnhancer
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class VolumeUc @Inject constructor(private val player: ExoPlayer) {

    private var enhancer: LoudnessEnhancer? = null
    private val levels = listOf(0, 30, 60, 100, 125, 150, 175, 200)
    private val _level = MutableStateFlow(100)
    val level: StateFlow<Int> = _level.asStateFlow()

    fun getLevels(): List<Int> = levels

    fun setLevel(percent: Int) {
        // Input is clamped to the preset bounds, so 250 becomes 200 and -10 becomes 0. Values
        // between presets, such as 110, are kept as they are.
        val clamped = percent.coerceIn(levels.first(), levels.last())
        _level.value = clamped

        // Without an audio session yet, the enhancer is created on a later call once one exists.
        if (enhancer == null && player.audioSessionId != C.AUDIO_SESSION_ID_UNSET) {
            enhancer = LoudnessEnhancer(player.audioSessionId).apply { setEnabled(true) }
        }

        if (clamped <= 100) {
            // A level of 60 sets the player volume to 0.6f.
            player.volume = clamped / 100f
            // Clearing the gain here stops an earlier boost from lingering after the level is
            // lowered.
            enhancer?.setTargetGain(0)
        } else {
            player.volume = 1f
            // Gain is in millibels: each percent above 100 adds 60 mB.
            val boostCentiDb = (clamped - 100) * 60
            enhancer?.setTargetGain(boostCentiDb)
        }
    }
}
