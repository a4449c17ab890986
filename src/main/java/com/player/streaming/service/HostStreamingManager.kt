/*
 * Runs the host side of a stream: a StreamingServer holds the clients, and each startStreaming
 * call reads PCM chunks from an AudioExtractor, encodes them with an AudioEncoder and sends the
 * results as AudioPackets through server.broadcastToAll. startStreaming tears down any previous
 * stream, opens a fresh encoder and extractor, publishes the new state and launches streamAudio on
 * a background scope. streamAudio sends a config packet, then one ADTS-wrapped packet per encoded
 * frame, then an end-of-stream packet, updating streamState as it goes. The encoder, extractor,
 * sequence counter and timestamps are shared fields that stopStreaming resets and releases.
 */
package com.player.streaming.service

import android.util.Log
import com.player.streaming.audio.AudioEncoder
import com.player.streaming.audio.AudioExtractor
import com.player.streaming.model.StreamState
import com.player.streaming.network.ClientConnection
import com.player.streaming.network.StreamingServer
import com.player.streaming.protocol.AudioPacket
import com.player.streaming.protocol.ProtocolConstants
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Manages host-side streaming: server, encoding, and broadcasting.
 */
@Singleton
class HostStreamingManager @Inject constructor(
    private val server: StreamingServer
) {
    companion object {
        private const val TAG = "HostStreamingManager"
    }

    /**
     * SupervisorJob keeps one failed streaming coroutine from cancelling the scope, so later
     * startStreaming calls can still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * The coroutine running streamAudio, or null when idle; startStreaming replaces it and
     * stopStreaming cancels and clears it.
     */
    private var streamingJob: Job? = null

    /**
     * Owned by the current stream; stopStreaming nulls both fields at once but closes the
     * instances only after the stream's job has ended.
     */
    private var audioEncoder: AudioEncoder? = null
    private var audioExtractor: AudioExtractor? = null

    /**
     * One counter numbers the config, audio and end-of-stream packets of a stream in send order,
     * so a fresh stream's config packet is 0 and its first audio frame 1.
     */
    private var sequenceNumber = 0
    /**
     * Wall-clock start used for each packet's timestampDelta and for elapsedMs in the state.
     */
    private var startTimeMs: Long = 0L
    /**
     * Presentation time handed to the encoder, in microseconds of PCM fed so far.
     */
    private var ptsUs: Long = 0L

    private val _streamState = MutableStateFlow(StreamState())
    val streamState: StateFlow<StreamState> = _streamState.asStateFlow()
    val connectedClients: StateFlow<List<ClientConnection>> = server.clients
    /** Control messages from clients, such as "NEXT_SONG". */
    val controlMessages: SharedFlow<String> = server.controlMessages

    fun startServer(port: Int = ProtocolConstants.PORT): Boolean {
        return server.start(port)
    }

    /**
     * The stream is cancelled before the server stops; cleanup does the same two steps.
     */
    fun stopServer() {
        stopStreaming()
        server.stop()
    }

    suspend fun startStreaming(filePath: String): Boolean {
        return try {
            // Waits for any running stream to end, so its last state update cannot land on the new
            // one, then closes its encoder and extractor before new ones replace the fields.
            streamingJob?.cancelAndJoin()
            stopStreaming()

            audioEncoder = AudioEncoder()
            // On a failed prepare or open the new instance stays in its field, and the next
            // stopStreaming closes it.
            if (!audioEncoder!!.prepare()) {
                Log.e(TAG, "Failed to prepare encoder")
                return false
            }

            audioExtractor = AudioExtractor()
            // open returns null for a file it cannot read; the info it returns supplies the
            // duration, e.g. durationUs 215_000_000 becomes durationMs 215000.
            val info = audioExtractor!!.open(filePath) ?: run {
                Log.e(TAG, "Failed to open audio file")
                return false
            }

            sequenceNumber = 0
            startTimeMs = System.currentTimeMillis()

            // currentSong keeps only the text after the last slash, so "/music/a.mp3" shows as
            // "a.mp3".
            _streamState.value = _streamState.value.copy(
                isStreaming = true,
                currentSong = filePath.substringAfterLast('/'),
                currentArtist = "",
                durationMs = info.durationUs / 1000,
                bitrate = ProtocolConstants.DEFAULT_BITRATE,
                connectedClients = server.getConnectedCount()
            )

            streamingJob = scope.launch { streamAudio() }
            true
        } catch (e: Exception) {
            Log.e(TAG, "Failed to start streaming: ${e.message}")
            false
        }
    }

    private suspend fun streamAudio() {
        // The fields are read once into locals, so stopStreaming nulling them mid-stream does not
        // affect this run.
        val encoder = audioEncoder ?: return
        val extractor = audioExtractor ?: return

        val sampleRate = ProtocolConstants.DEFAULT_SAMPLE_RATE
        val chunkSize = 17600
        val bytesPerSample = 2

        try {
            // The codec's config data is drained and sent ahead of any audio so clients can set up
            // their decoder before frames arrive.
            encoder.drainConfigFrame()
            val configBytes = encoder.getConfigBytes()
            if (configBytes != null) {
                val configPacket = AudioPacket(
                    ProtocolConstants.MSG_CONTROL, // config packet type
                    sequenceNumber = sequenceNumber++,
                    timestampDelta = 0,
                    codec = encoder.codecType,
                    sampleRateIndex = encoder.sampleRateIndex,
                    channels = 2,
                    payload = configBytes
                )
                server.broadcastToAll(configPacket)
                Log.d(TAG, "Sent config frame: ${configBytes.size} bytes")
            }

            // Ends on cancellation, when the extractor reports it is finished, or on a null or
            // empty chunk.
            while (coroutineContext[Job]?.isActive == true && !extractor.isFinished()) {
                val chunk = extractor.readChunk(chunkSize)

                if (chunk != null && chunk.isNotEmpty()) {
                    val encodedFrames = encoder.encodePcm(chunk, ptsUs)

                    // Update PTS based on actual input duration
                    val inputDurUs = (chunk.size.toLong() * 1_000_000L) /
                        (sampleRate * 2 * bytesPerSample)
                    ptsUs += inputDurUs

                    // Broadcast each encoded frame with an ADTS header
                    for (frame in encodedFrames) {
                        // Config frames are skipped here because the config was already sent
                        // before the loop.
                        if (!frame.isConfig) {
                            val adtsFrame = addAdtsHeader(frame.data, sampleRate = sampleRate, channels = ProtocolConstants.DEFAULT_CHANNELS)

                            // timestampDelta is wall-clock milliseconds since start, not the PCM
                            // position held in ptsUs.
                            val packet = AudioPacket(
                                ProtocolConstants.MSG_AUDIO_DATA,
                                sequenceNumber = sequenceNumber++,
                                timestampDelta = (System.currentTimeMillis() - startTimeMs).toInt(),
                                codec = encoder.codecType,
                                sampleRateIndex = encoder.sampleRateIndex,
                                channels = 2,
                                payload = adtsFrame
                            )
                            server.broadcastToAll(packet)
                        }
                    }

                    val elapsed = System.currentTimeMillis() - startTimeMs
                    // The delay yields the thread and is a cancellation point; a cancellation
                    // raised here reaches the catch below, so no end-of-stream packet is sent in
                    // that case.
                    delay(5)
                    _streamState.value = _streamState.value.copy(
                        elapsedMs = elapsed,
                        connectedClients = server.getConnectedCount()
                    )
                } else {
                    break
                }
            }

            // An empty payload with FLAG_END_OF_STREAM marks the end; it goes out after a normal
            // finish or when the loop sees an inactive job.
            val eosPacket = AudioPacket(
                ProtocolConstants.MSG_AUDIO_DATA,
                sequenceNumber = sequenceNumber++,
                timestampDelta = (System.currentTimeMillis() - startTimeMs).toInt(),
                codec = encoder.codecType,
                sampleRateIndex = encoder.sampleRateIndex,
                channels = 2,
                payload = ByteArray(0),
                ProtocolConstants.FLAG_END_OF_STREAM
            )
            server.broadcastToAll(eosPacket)
            Log.d(TAG, "Streaming complete")

        } catch (e: Exception) {
            Log.e(TAG, "Streaming error: ${e.message}")
        } finally {
            // Runs on success, error and cancellation alike.
            _streamState.value = _streamState.value.copy(isStreaming = false)
        }
    }

    /**
     * Prefixes one raw AAC frame with a 7-byte ADTS header (MPEG-4, no CRC); unlisted rates fall
     * back to index 4 and unlisted channel counts to 2.
     */
    private fun addAdtsHeader(aacData: ByteArray, sampleRate: Int, channels: Int): ByteArray {
        val sampleRateIndex = when (sampleRate) {
            96000 -> 0; 88200 -> 1; 64000 -> 2; 48000 -> 3
            44100 -> 4; 32000 -> 5; 24000 -> 6; 22050 -> 7
            16000 -> 8; 12000 -> 9; 11025 -> 10; 8000 -> 11
            7350 -> 12
            else -> 4
        }
        val channelConfig = when (channels) {
            1 -> 1; 2 -> 2; 3 -> 3; 4 -> 4
            5 -> 5; 6 -> 6; 7 -> 7; 8 -> 8
            else -> 2
        }

        // frameLength counts header plus payload and fills the 13-bit ADTS length field spread
        // over bytes 3 to 5.
        val frameLength = aacData.size + 7
        val aacProfile = 1 // AAC LC

        val header = ByteArray(7)
        header[0] = 0xFF.toByte()
        header[1] = 0xF1.toByte()
        // Example: a 371-byte frame at 44100 Hz stereo gives frameLength 378 and bytes 0x50, 0x80,
        // 47 (378 shr 3) and 0x5F ((378 and 7) shl 5 or 0x1F); profile field 1 is the LC object
        // type minus one.
        header[2] = ((aacProfile shl 6) or (sampleRateIndex shl 2) or (channelConfig shr 2)).toByte()
        header[3] = ((channelConfig and 0x03) shl 6 or (frameLength shr 11)).toByte()
        header[4] = ((frameLength shr 3) and 0xFF).toByte()
        // The 0x1F here and 0xFC below set buffer fullness to all ones (variable rate) and one raw
        // data block per frame.
        header[5] = (((frameLength and 0x07) shl 5) or 0x1F).toByte()
        header[6] = 0xFC.toByte()

        return header + aacData
    }

    /**
     * Cancels without waiting, so callers return at once while the old job winds down.
     */
    fun stopStreaming() {
        val job = streamingJob
        job?.cancel()
        streamingJob = null
        _streamState.value = StreamState()
        // The next stream's config packet starts again at sequence 0, and its audio at time 0.
        sequenceNumber = 0
        ptsUs = 0L

        // A stream may still be mid-chunk on its own thread, so what it uses is closed once it
        // has ended.
        val encoder = audioEncoder
        val extractor = audioExtractor
        val close = {
            encoder?.close()
            extractor?.close()
        }
        // With no job the instances close now; otherwise they close when the job completes,
        // normally or by cancellation.
        if (job == null) close() else job.invokeOnCompletion { close() }
        audioEncoder = null
        audioExtractor = null
    }

    /**
     * Stops streaming and the server; the singleton can host again afterwards.
     */
    fun cleanup() {
        stopStreaming()
        server.stop()
    }
}
