/*
 * Immutable value holding one device's identity, address, latency and buffer health.
 */
package com.player.streaming.model

data class ConnectedDevice(
    val deviceId: String,
    val deviceName: String,
    val ipAddress: String,
    val latencyMs: Long = 0,
    val bufferHealth: Float = 1.0f,
    val isConnected: Boolean = true,
)
