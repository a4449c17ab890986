/*
 * Coordinates client-side audio streaming. connectToHost clears decoder, jitter buffer and queued
 * packets before connecting through StreamingClient, and startPlayback runs one coroutine that
 * drains the client's packet channel. Control packets record codec settings, and audio packets
 * lazily build an AudioDecoder from them, pass through the jitter buffer and are decoded in order
 * while a StateFlow reports progress. stopPlayback and disconnect cancel that coroutine and
 * release the decoder and buffer.
 */
package com.player.streaming.service

import android.util.Log
import com.player.streaming.audio.AudioDecoder
import com.player.streaming.audio.JitterBuffer
import com.player.streaming.model.StreamState
import com.player.streaming.network.StreamingClient
import com.player.streaming.protocol.AudioPacket
import com.player.streaming.protocol.ProtocolConstants
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Client-side streaming manager that coordinates the audio receiver,
 * jitter buffer, and player.
 */
@Singleton
class ClientStreamingManager @Inject constructor(
    private val client: StreamingClient
) {
    companion object {
        private const val TAG = "ClientStreamingManager"
    }

    /**
     * SupervisorJob keeps the scope usable after a launched playback coroutine fails or returns,
     * so startPlayback can launch again.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    
    private var playbackJob: Job? = null
    private var audioDecoder: AudioDecoder? = null
    /**
     * These values are what the next decoder gets built with; they apply only if audio arrives
     * before any control packet, with configBytes left null.
     */
    private var configBytes: ByteArray? = null
    private var decoderSampleRate = ProtocolConstants.DEFAULT_SAMPLE_RATE
    private var decoderChannels: Byte = 2
    private var decoderCodec: Byte = ProtocolConstants.CODEC_AAC
    private val jitterBuffer = JitterBuffer(ProtocolConstants.DEFAULT_BUFFER_MS)
    
    private val _streamState = MutableStateFlow(StreamState())
    val streamState: StateFlow<StreamState> = _streamState.asStateFlow()

    val connectionState: StateFlow<StreamingClient.ConnectionState> = client.connectionState
    val clientId: StateFlow<String?> = client.clientId
    val latencyMs: StateFlow<Long> = client.latencyMs

    /**
     * Connect to a host.
     */
    suspend fun connectToHost(hostIp: String, port: Int, deviceName: String): Boolean {
        // Cleanup previous audio decoder before reconnect; a run still going drops its packets
        // until startPlayback sets up the next one.
        audioDecoder?.close()
        audioDecoder = null
        jitterBuffer.reset()
        // Empties the channel without suspending: tryReceive fails once no packet is queued, so no
        // data from the previous host reaches the next playback run.
        while (client.receivedPackets.tryReceive().isSuccess) Unit
        configBytes = null
        return client.connect(hostIp, port, deviceName)
    }

    /**
     * Start receiving and playing audio.
     * A new AudioDecoder is created on the first audio packet of each playback run.
     */
    fun startPlayback() {
        // Cancels any earlier run so a second call does not leave two coroutines competing for the
        // same channel.
        playbackJob?.cancel()
        
        playbackJob = scope.launch {
            // Local to each run, so every startPlayback call builds a new decoder on its first
            // audio packet.
            var needsDecoder = true
            while (isActive) {
                val packet = client.receivedPackets.receive()
                when (packet.messageType) {
                    // Config packet
                    ProtocolConstants.MSG_CONTROL -> {
                        // The stored settings take effect only when the next decoder is built. A
                        // control packet in the middle of a song does not rebuild the running
                        // decoder.
                        configBytes = packet.payload
                        decoderSampleRate = AudioPacket.sampleRateFromIndex(packet.sampleRateIndex)
                        decoderChannels = packet.channels
                        decoderCodec = packet.codec
                        Log.d(TAG, "Received config: ${packet.payload.size} bytes, ${decoderSampleRate}Hz")
                    }
                    // Audio packet
                    ProtocolConstants.MSG_AUDIO_DATA -> {
                        // Masks the flags byte against the end-of-stream bit. Any other bits set
                        // alongside it do not change the result.
                        if ((packet.flags.toInt() and ProtocolConstants.FLAG_END_OF_STREAM.toInt()) != 0) {
                            _streamState.value = _streamState.value.copy(
                                isStreaming = false
                            )
                            // The end-of-stream flag ends the song; the next song's packets set
                            // up a new decoder.
                            needsDecoder = true
                            continue
                        }
                        
                        // Audio packets with an empty payload are skipped: they are neither
                        // buffered nor counted as streaming.
                        if (packet.payload.isNotEmpty()) {
                            // Create audio decoder lazily on first audio packet
                            if (needsDecoder) {
                                val config = AudioDecoder.DecoderConfig(
                                    codec = decoderCodec,
                                    sampleRate = decoderSampleRate,
                                    channels = decoderChannels.toInt(),
                                    configBytes = configBytes
                                )
                                audioDecoder?.close()
                                audioDecoder = AudioDecoder()
                                // If prepare fails, the coroutine returns and this playback run
                                // ends. Packets then stay queued until startPlayback is called
                                // again.
                                if (!audioDecoder!!.prepare(config)) {
                                    Log.e(TAG, "Failed to prepare decoder")
                                    return@launch
                                }
                                needsDecoder = false
                            }
                            
                            // Decoding happens right here on the playback coroutine, for whatever
                            // packets the buffer releases after this one is added.
                            jitterBuffer.addPacket(packet)
                            processJitterBuffer()

                            // Streaming playback has started once data arrives
                            _streamState.value = _streamState.value.copy(
                                isStreaming = true,
                                currentSong = streamState.value.currentSong
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes packets from the jitter buffer until it returns null. With no decoder, each released
     * packet is still removed but dropped. The timestamp passed to the decoder is timestampDelta
     * times 1000, so a delta of 20 becomes 20000, while elapsedMs gets the raw 20.
     */
    suspend fun processJitterBuffer() {
        while (true) {
            val packet = jitterBuffer.nextPacket() ?: break
            val decoder = audioDecoder ?: continue
            decoder.decodeFrame(packet.payload, packet.timestampDelta.toLong() * 1000)
            
            _streamState.value = _streamState.value.copy(
                elapsedMs = packet.timestampDelta.toLong()
            )
        }
    }

    /**
     * Mute state goes to the current decoder; with no decoder the call has no effect.
     */
    fun setMuted(muted: Boolean) {
        audioDecoder?.setMuted(muted)
    }

    fun isMuted(): Boolean = audioDecoder?.isMuted() ?: false

    /**
     * Unlike connectToHost, this leaves the client's packet channel undrained.
     */
    fun stopPlayback() {
        playbackJob?.cancel()
        playbackJob = null
        audioDecoder?.close()
        audioDecoder = null
        jitterBuffer.reset()
        // Resets to a default StreamState rather than only clearing isStreaming.
        _streamState.value = StreamState()
    }

    /**
     * Playback is stopped and the decoder released before the client connection is closed.
     */
    fun disconnect() {
        stopPlayback()
        client.disconnect()
    }
}
