/*
 * Wraps one MediaCodec AAC encoder: prepare configures and starts it, drainConfigFrame collects
 * the codec configuration, encodePcm turns PCM chunks into encoded frames, and close stops and
 * releases it. The private drain loop catches config data whether it arrives as a format change
 * carrying csd-0 or as a buffer flagged CODEC_CONFIG, and keeps it in configBytes for
 * getConfigBytes. Until prepare succeeds, encodePcm returns no frames and drainConfigFrame falls
 * back to its fixed config.
 */
package com.player.streaming.audio

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import com.player.streaming.protocol.ProtocolConstants

/**
 * Encodes 16-bit stereo PCM at 44100 Hz into raw AAC-LC frames (no ADTS header) with MediaCodec.
 */
class AudioEncoder {

    /** One output buffer: an AAC frame, or the codec config when [isConfig]. */
    class Frame(val data: ByteArray, val isConfig: Boolean)

    /**
     * Fixed ProtocolConstants values that match the AAC, 44100 Hz setup in prepare.
     */
    val codecType: Byte = ProtocolConstants.CODEC_AAC
    val sampleRateIndex: Byte = ProtocolConstants.SAMPLE_RATE_44100

    private var codec: MediaCodec? = null
    private var configBytes: ByteArray? = null

    fun prepare(): Boolean = try {
        val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, SAMPLE_RATE, CHANNELS).apply {
            setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
            setInteger(MediaFormat.KEY_BIT_RATE, ProtocolConstants.DEFAULT_BITRATE)
            setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 32 * 1024)
        }
        // codec is assigned only after configure and start both succeed, so a failure there leaves
        // it null and prepare returns false.
        codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC).apply {
            configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            start()
        }
        true
    } catch (e: Exception) {
        false
    }

    /**
     * Takes the codec config that the encoder gives before any audio. Where it gives none, the
     * AudioSpecificConfig of what was configured stands in: AAC-LC, 44100 Hz, stereo.
     */
    fun drainConfigFrame() {
        // Runs up to ten drains, each waiting up to 10 ms on its first dequeue, and stops early
        // once either path in drain has stored the config.
        repeat(10) {
            if (configBytes != null) return
            drain(10_000L)
        }
        if (configBytes == null) configBytes = byteArrayOf(0x12, 0x10)
    }

    fun getConfigBytes(): ByteArray? = configBytes

    fun encodePcm(pcm: ByteArray, ptsUs: Long): List<Frame> {
        val encoder = codec ?: return emptyList()
        val frames = mutableListOf<Frame>()
        var offset = 0
        while (offset < pcm.size) {
            val index = encoder.dequeueInputBuffer(10_000L)
            // When no input buffer frees up within 10 ms, draining output lets the codec accept
            // more, and the loop retries at the same offset.
            if (index < 0) {
                frames += drain(0)
                continue
            }
            val buffer = encoder.getInputBuffer(index)!!
            buffer.clear()
            val length = minOf(buffer.remaining(), pcm.size - offset)
            buffer.put(pcm, offset, length)
            // 4 bytes a frame: the pts moves on by the audio already queued from this chunk.
            encoder.queueInputBuffer(index, 0, length, ptsUs + offset / 4 * 1_000_000L / SAMPLE_RATE, 0)
            // offset moves on only after queueing, so the pts above uses the byte where this
            // buffer starts: at offset 8820 (2205 frames) it is ptsUs + 50000 µs.
            offset += length
            frames += drain(0)
        }
        // A final drain waiting up to 10 ms collects frames still inside the codec after the last
        // input.
        return frames + drain(10_000L)
    }

    private fun drain(timeoutUs: Long): List<Frame> {
        val encoder = codec ?: return emptyList()
        val frames = mutableListOf<Frame>()
        val info = MediaCodec.BufferInfo()
        var timeout = timeoutUs
        while (true) {
            val index = encoder.dequeueOutputBuffer(info, timeout)
            // Only the first dequeue waits. The rest poll, and the loop returns at the first index
            // that is neither a format change nor a buffer.
            timeout = 0
            when {
                index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED ->
                    encoder.outputFormat.getByteBuffer("csd-0")?.let { csd ->
                        configBytes = ByteArray(csd.remaining()).also { csd.get(it) }
                    }
                index >= 0 -> {
                    val out = encoder.getOutputBuffer(index)!!
                    out.position(info.offset)
                    val data = ByteArray(info.size).also { out.get(it) }
                    // Config buffers are stored and also returned as frames with isConfig set.
                    // Empty buffers are released but not returned.
                    val isConfig = info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0
                    if (isConfig) configBytes = data
                    if (data.isNotEmpty()) frames += Frame(data, isConfig)
                    encoder.releaseOutputBuffer(index, false)
                }
                else -> return frames
            }
        }
    }

    fun close() {
        runCatching { codec?.stop() }
        runCatching { codec?.release() }
        codec = null
    }

    companion object {
        private const val SAMPLE_RATE = 44100
        private const val CHANNELS = 2
    }
}
