/*
 * Value describing a room by its name, host IP, port and host name.
 */
package com.player.streaming.model

data class StreamingRoom(
    val name: String,
    val hostIp: String,
    val port: Int,
    val hostName: String,
)
