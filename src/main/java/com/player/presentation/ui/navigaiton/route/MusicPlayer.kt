/*
 * Serializable singleton holding "music_player" in a constant named rotues, not route.
 */
package com.player.presentation.ui.navigaiton.route

import kotlinx.serialization.Serializable

@Serializable
object MusicPlayer {
    const val rotues = "music_player"
}
