/*
 * Holds a discovered service's name, host name, IP address and port.
 */
package com.player.streaming.model

data class DiscoveredHost(
    val serviceName: String,
    val hostName: String,
    val ipAddress: String,
    val port: Int,
)
