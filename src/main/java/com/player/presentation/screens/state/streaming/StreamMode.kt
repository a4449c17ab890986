/*
 * The two modes of the streaming screen: hosting a room or joining one.
 */
package com.player.presentation.screens.state.streaming

enum class StreamMode {
    HOST, JOIN
}
