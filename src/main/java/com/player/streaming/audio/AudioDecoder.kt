/*
 * Decodes compressed audio frames (Opus or AAC) into 16-bit PCM with MediaCodec and plays the PCM
 * through a streaming AudioTrack. prepare must run first to build both from a DecoderConfig. After
 * that, each decodeFrame call feeds one frame and drains at most one output buffer. That PCM goes
 * to the track unless muted. playSilence fills gaps with zeroed samples, flush discards pending
 * audio in both objects while keeping playback running, and close releases both.
 */
package com.player.streaming.audio

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.media.MediaCodec
import android.media.MediaFormat
import android.util.Log
import com.player.streaming.protocol.ProtocolConstants
import java.nio.ByteBuffer

class AudioDecoder {
    private var decoder: MediaCodec? = null
    private var audioTrack: AudioTrack? = null
    private var sampleRate: Int = 0
    private var channels: Int = 0
    private var isMuted = false

    /**
     * Returns false instead of throwing when the codec or track cannot be created. sampleRate and
     * channels are stored before that, so playSilence uses them even after a failure.
     */
    fun prepare(config: DecoderConfig): Boolean {
        return try {
            sampleRate = config.sampleRate
            channels = config.channels

            // Any codec other than Opus is AAC.
            val mime = if (config.codec == ProtocolConstants.CODEC_OPUS) {
                MediaFormat.MIMETYPE_AUDIO_OPUS
            } else {
                MediaFormat.MIMETYPE_AUDIO_AAC
            }

            val format = MediaFormat.createAudioFormat(mime, sampleRate, channels)
            // The host sends each AAC frame with an ADTS header.
            if (mime == MediaFormat.MIMETYPE_AUDIO_AAC) format.setInteger(MediaFormat.KEY_IS_ADTS, 1)

            if (config.configBytes != null) {
                // The optional codec-specific data is passed as csd-0, the key MediaCodec reads
                // for decoder setup bytes.
                format.setByteBuffer("csd-0", ByteBuffer.wrap(config.configBytes))
                Log.d(TAG, "Using config: ${config.configBytes.size} bytes")
            }

            decoder = MediaCodec.createDecoderByType(mime)
            decoder?.configure(format, null, null, 0)
            decoder?.start()

            // Any channel count other than 1 is played as stereo, so the decoder's channel count
            // should match.
            val channelConfig = if (channels == 1) AudioFormat.CHANNEL_OUT_MONO else AudioFormat.CHANNEL_OUT_STEREO
            val minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT)

            audioTrack = AudioTrack.Builder()
                .setAudioAttributes(AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build())
                .setAudioFormat(AudioFormat.Builder()
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setSampleRate(sampleRate)
                    .setChannelMask(channelConfig)
                    .build())
                .setBufferSizeInBytes(minBufferSize * 4)
                .setTransferMode(AudioTrack.MODE_STREAM)
                .build()

            audioTrack?.play()
            Log.d(TAG, "Decoder ready: $mime ${sampleRate}Hz ${channels}ch")
            true
        } catch (e: Exception) {
            Log.e(TAG, "Failed to prepare decoder: ${e.message}")
            false
        }
    }

    /**
     * Throws if prepare has not succeeded or close has run, because every decoder access uses !!.
     * Output can lag input, so a call may return null even for valid data, or return PCM from an
     * earlier frame.
     */
    fun decodeFrame(encodedData: ByteArray, presentationTimeUs: Long): ByteArray? {
        val bufferInfo = MediaCodec.BufferInfo()

        // MediaCodec timeouts are in microseconds, so this waits up to 10 ms; if no input buffer
        // frees up in that time, this frame is not queued.
        val inputIndex = decoder!!.dequeueInputBuffer(10000L)
        if (inputIndex >= 0) {
            val inputBuffer = decoder!!.getInputBuffer(inputIndex)
            inputBuffer?.clear()
            inputBuffer?.put(encodedData)
            decoder!!.queueInputBuffer(inputIndex, 0, encodedData.size, presentationTimeUs, 0)
        }

        var pcmData: ByteArray? = null
        val outputIndex = decoder!!.dequeueOutputBuffer(bufferInfo, 10000L)

        // Negative results such as format changes or try-again are skipped, and the call returns
        // null.
        if (outputIndex >= 0) {
            if (bufferInfo.size > 0) {
                val outputBuffer = decoder!!.getOutputBuffer(outputIndex)
                pcmData = ByteArray(bufferInfo.size)
                outputBuffer?.position(bufferInfo.offset)
                outputBuffer?.get(pcmData)

                // Muted output is still decoded and returned, keeping the codec pipeline moving;
                // only playback is skipped.
                if (!isMuted) {
                    audioTrack?.write(pcmData, 0, pcmData.size)
                }
            }
            decoder!!.releaseOutputBuffer(outputIndex, false)
        }

        return pcmData
    }

    /**
     * Pausing the track as well as skipping writes stops audio already queued in its buffer from
     * playing out.
     */
    fun setMuted(muted: Boolean) {
        isMuted = muted
        if (muted) {
            audioTrack?.pause()
        } else {
            audioTrack?.play()
        }
    }

    fun isMuted(): Boolean = isMuted

    fun playSilence(durationMs: Long) {
        // At 48000 Hz, 2 channels and 20 ms this gives 1920 samples, written as 3840 zero bytes.
        val numSamples = (sampleRate * channels * durationMs / 1000).toInt()
        if (numSamples > 0) {
            val silenceBytes = ByteArray(numSamples * 2) // 16-bit PCM = 2 bytes per sample
            ByteBuffer.wrap(silenceBytes).asShortBuffer().put(ShortArray(numSamples))
            audioTrack?.write(silenceBytes, 0, silenceBytes.size)
        }
    }

    fun flush() {
        // Clear buffers immediately - don't drain
        try { decoder?.flush() } catch (_: Exception) {}
        // AudioTrack.flush only discards data while the track is paused or stopped, so pause comes
        // first and play restarts it afterwards.
        try { audioTrack?.pause() } catch (_: Exception) {}
        try { audioTrack?.flush() } catch (_: Exception) {}
        try { audioTrack?.play() } catch (_: Exception) {}
    }

    /**
     * Each step is guarded separately so one failure does not skip the remaining releases. Nulling
     * the fields makes later flush, setMuted and playSilence calls no-ops.
     */
    fun close() {
        try { audioTrack?.stop() } catch (_: Exception) {}
        try { audioTrack?.release() } catch (_: Exception) {}
        try { decoder?.stop() } catch (_: Exception) {}
        try { decoder?.release() } catch (_: Exception) {}
        audioTrack = null
        decoder = null
    }

    data class DecoderConfig(val codec: Byte, val sampleRate: Int, val channels: Int, val configBytes: ByteArray? = null)

    companion object {
        private const val TAG = "AudioDecoder"
    }
}
