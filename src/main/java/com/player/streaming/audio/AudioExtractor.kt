/*
 * Pulls audio from a file through MediaExtractor and, for compressed tracks, a MediaCodec decoder,
 * turning it into 16-bit stereo PCM at 44100 Hz that waits in the pending byte queue. After open
 * succeeds, readChunk calls pump until enough bytes are queued or output ends. isFinished turns
 * true only once the end is reached and the queue is empty. append converts rate and channel count
 * as bytes enter the queue. It uses the values read from the track format, or from the decoder's
 * later format change.
 */
package com.player.streaming.audio

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Reads a song file as 16-bit stereo PCM at 44100 Hz: MediaExtractor takes its audio track, and
 * MediaCodec decodes it unless it is PCM already; other rates and mono are converted.
 */
class AudioExtractor {

    class Info(val durationUs: Long)

    private var extractor: MediaExtractor? = null
    private var decoder: MediaCodec? = null
    /**
     * inputDone marks that end-of-stream was queued to the decoder. outputDone marks that no more
     * PCM will come: it is set on the decoder's end flag, or when a raw track runs out.
     */
    private var inputDone = false
    private var outputDone = false
    private var sampleRate = TARGET_RATE
    private var channels = 2
    private val pending = ByteArrayOutputStream()

    /**
     * Returns null for a file with no audio track, or on any exception such as a bad path, a
     * missing rate or channel key, or no decoder for the mime type. The duration is 0 when the
     * format lacks it.
     */
    fun open(filePath: String): Info? = try {
        val source = MediaExtractor().apply { setDataSource(filePath) }
        val track = (0 until source.trackCount).firstOrNull {
            source.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true
        }
        if (track == null) {
            source.release()
            null
        } else {
            source.selectTrack(track)
            val format = source.getTrackFormat(track)
            sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
            channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
            val mime = format.getString(MediaFormat.KEY_MIME)!!
            // Raw PCM tracks get no decoder, so pump copies their samples straight into append.
            if (mime != MediaFormat.MIMETYPE_AUDIO_RAW) {
                decoder = MediaCodec.createDecoderByType(mime).apply {
                    configure(format, null, null, 0)
                    start()
                }
            }
            extractor = source
            Info(if (format.containsKey(MediaFormat.KEY_DURATION)) format.getLong(MediaFormat.KEY_DURATION) else 0L)
        }
    } catch (e: Exception) {
        null
    }

    fun isFinished(): Boolean = outputDone && pending.size() == 0

    fun readChunk(size: Int): ByteArray? {
        // For example, with 6000 bytes pending and size 4096, no pump runs: the first 4096 bytes
        // are returned and the other 1904 become the new queue. The last chunk may be shorter than
        // size, and null means nothing is left.
        while (pending.size() < size && !outputDone) pump()
        if (pending.size() == 0) return null
        val all = pending.toByteArray()
        val chunk = all.copyOf(minOf(size, all.size))
        pending.reset()
        pending.write(all, chunk.size, all.size - chunk.size)
        return chunk
    }

    /** Moves one sample from the file, through the decoder where there is one, into [pending]. */
    private fun pump() {
        // Without an open extractor the stream counts as finished, so readChunk's loop ends.
        val source = extractor ?: run { outputDone = true; return }
        val codec = decoder
        if (codec == null) {
            val buffer = ByteBuffer.allocate(64 * 1024)
            val size = source.readSampleData(buffer, 0)
            if (size < 0) outputDone = true
            else {
                append(buffer.array().copyOf(size))
                source.advance()
            }
            return
        }
        // Each call feeds at most one input sample and then polls output once, so a call can
        // append nothing while the decoder fills; readChunk just keeps looping.
        if (!inputDone) {
            val index = codec.dequeueInputBuffer(10_000L)
            if (index >= 0) {
                val size = source.readSampleData(codec.getInputBuffer(index)!!, 0)
                if (size < 0) {
                    codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                    inputDone = true
                } else {
                    codec.queueInputBuffer(index, 0, size, source.sampleTime, 0)
                    source.advance()
                }
            }
        }
        val info = MediaCodec.BufferInfo()
        val index = codec.dequeueOutputBuffer(info, 10_000L)
        if (index >= 0) {
            val out = codec.getOutputBuffer(index)!!
            out.position(info.offset)
            append(ByteArray(info.size).also { out.get(it) })
            codec.releaseOutputBuffer(index, false)
            if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) outputDone = true
        } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            sampleRate = codec.outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
            channels = codec.outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
        }
    }

    /** Appends PCM as stereo at 44100 Hz: each output frame takes the nearest input frame. */
    private fun append(pcm: ByteArray) {
        if (channels == 2 && sampleRate == TARGET_RATE) {
            pending.write(pcm)
            return
        }
        val input = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
        val frames = input.remaining() / channels
        // For example, 1000 frames at 48000 Hz give 1000*44100/48000 = 918 output frames, and
        // output frame 500 reads input frame 500*48000/44100 = 544.
        val outFrames = (frames.toLong() * TARGET_RATE / sampleRate).toInt()
        val out = ByteBuffer.allocate(outFrames * 4).order(ByteOrder.LITTLE_ENDIAN)
        for (i in 0 until outFrames) {
            val frame = (i.toLong() * sampleRate / TARGET_RATE).toInt() * channels
            val left = input.get(frame)
            // Mono input copies its one sample to both sides. With more than two channels, only
            // the first two are kept.
            out.putShort(left).putShort(if (channels > 1) input.get(frame + 1) else left)
        }
        pending.write(out.array())
    }

    /**
     * Each step is wrapped separately, so a failing stop still lets both releases run. Nulling the
     * fields makes later pumps end the stream.
     */
    fun close() {
        runCatching { decoder?.stop() }
        runCatching { decoder?.release() }
        runCatching { extractor?.release() }
        decoder = null
        extractor = null
    }

    companion object {
        private const val TARGET_RATE = 44100
    }
}
