/*
 * Snapshot of streaming status whose defaults describe an idle stream with no song, zero progress
 * and no clients.
 */
package com.player.streaming.model

data class StreamState(
    val isStreaming: Boolean = false,
    val currentSong: String? = null,
    val currentArtist: String? = null,
    val elapsedMs: Long = 0,
    val durationMs: Long = 0,
    val bitrate: Int = 0,
    val packetRate: Float = 0f,
    val connectedClients: Int = 0,
    val isPaused: Boolean = false,
)
