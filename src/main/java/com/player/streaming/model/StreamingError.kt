/*
 * Closed set of error kinds, each carrying a message, so a when over them can be exhaustive.
 */
package com.player.streaming.model

sealed class StreamingError {
    data class NetworkError(val message: String) : StreamingError()

    data class AudioError(val message: String) : StreamingError()

    data class ConnectionFailed(val message: String) : StreamingError()

    data class DiscoveryFailed(val message: String) : StreamingError()
}
