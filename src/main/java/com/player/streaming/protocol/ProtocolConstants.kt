/*
 * Holds the protocol's shared values: header constants, the default port, service type and name
 * strings, one-byte message, codec, sample rate index and flag codes, and audio, buffer and
 * keepalive defaults.
 */
package com.player.streaming.protocol

object ProtocolConstants {
    const val MAGIC = 0x4E455855 // "NEXU"
    const val VERSION: Byte = 1
    /**
     * Matches toByteArray: 4 magic + 4 single bytes + 4 sequence + 4 timestamp + 3 single bytes +
     * 4 length = 23.
     */
    const val HEADER_SIZE = 23
    const val PORT = 9889
    const val SERVICE_TYPE = "_nexusmusic._tcp"
    const val SERVICE_NAME = "NexusMusicStream"

    // Message types
    const val MSG_HANDSHAKE_REQUEST: Byte = 0x01
    const val MSG_HANDSHAKE_RESPONSE: Byte = 0x02
    const val MSG_AUDIO_DATA: Byte = 0x03
    const val MSG_PING: Byte = 0x04
    const val MSG_PONG: Byte = 0x05
    const val MSG_CONTROL: Byte = 0x06
    const val MSG_KEEPALIVE: Byte = 0x07

    // Codec IDs
    const val CODEC_AAC: Byte = 0x00
    const val CODEC_OPUS: Byte = 0x01

    // Sample rate index
    const val SAMPLE_RATE_44100: Byte = 0x00
    const val SAMPLE_RATE_48000: Byte = 0x01

    // Channels
    const val DEFAULT_CHANNELS = 2

    // Buffer
    const val DEFAULT_BUFFER_MS = 400
    const val DEFAULT_SAMPLE_RATE = 44100
    const val DEFAULT_BITRATE = 128000

    // Timeouts
    const val KEEPALIVE_INTERVAL_MS = 3000L
    /**
     * Equal to four keepalive intervals: 12000 / 3000 = 4.
     */
    const val KEEPALIVE_TIMEOUT_MS = 12000L

    // Flags
    const val FLAG_END_OF_STREAM: Byte = 0x01
}
