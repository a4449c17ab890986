/*
 * Defines the wire packet and its binary encoding: a 23-byte big-endian header of magic, version,
 * type, flags, a zero padding byte, sequence number, timestamp delta, codec, sample rate index,
 * channel count and payload length, followed by the payload. toByteArray writes this layout and
 * fromStream reads it back in the same order, so the two must change together. The companion also
 * maps sample rates to and from their one-byte index.
 */
package com.player.streaming.protocol

import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.InputStream

data class AudioPacket(
    val messageType: Byte,
    val sequenceNumber: Int,
    val timestampDelta: Int,
    val codec: Byte,
    val sampleRateIndex: Byte,
    val channels: Byte,
    val payload: ByteArray,
    val flags: Byte = 0x00
) {
    /**
     * DataOutputStream writes ints big-endian; the version byte always comes from
     * ProtocolConstants, not from the packet.
     */
    fun toByteArray(): ByteArray {
        val bos = ByteArrayOutputStream()
        val dos = DataOutputStream(bos)
        dos.writeInt(ProtocolConstants.MAGIC)
        dos.writeByte(ProtocolConstants.VERSION.toInt())
        dos.writeByte(messageType.toInt())
        dos.writeByte(flags.toInt())
        // Padding byte, always zero, which fromStream reads and discards.
        dos.writeByte(0x00)
        dos.writeInt(sequenceNumber)
        dos.writeInt(timestampDelta)
        dos.writeByte(codec.toInt())
        dos.writeByte(sampleRateIndex.toInt())
        dos.writeByte(channels.toInt())
        dos.writeInt(payload.size)
        if (payload.isNotEmpty()) dos.write(payload)
        return bos.toByteArray()
    }

    /**
     * Equality and hash cover only type, sequence, timestamp and payload contents, so packets that
     * differ only in codec, sample rate index, channels or flags are equal. The payload is
     * compared by content because array equality would compare references.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioPacket) return false
        return messageType == other.messageType &&
                sequenceNumber == other.sequenceNumber &&
                timestampDelta == other.timestampDelta &&
                payload.contentEquals(other.payload)
    }

    override fun hashCode(): Int {
        var result = messageType.toInt()
        result = 31 * result + sequenceNumber
        result = 31 * result + timestampDelta
        result = 31 * result + payload.contentHashCode()
        return result
    }

    companion object {
        /**
         * Returns null only when the first four bytes cannot be read or are not the magic value; a
         * stream that ends later in the header or payload throws EOFException. The version byte is
         * read but not checked.
         */
        fun fromStream(input: InputStream): AudioPacket? {
            val dis = DataInputStream(input)
            val magic = try {
                dis.readInt()
            } catch (_: Exception) { return null }
            if (magic != ProtocolConstants.MAGIC) return null
            dis.readByte() // version
            val messageType = dis.readByte()
            val flags = dis.readByte()
            dis.readByte() // padding
            val sequenceNumber = dis.readInt()
            val timestampDelta = dis.readInt()
            val codec = dis.readByte()
            val sampleRateIndex = dis.readByte()
            val channels = dis.readByte()
            val payloadLen = dis.readInt()
            // A zero or negative declared length yields an empty payload.
            val payload = if (payloadLen > 0) {
                readPayload(dis, payloadLen)
            } else ByteArray(0)
            return AudioPacket(messageType, sequenceNumber, timestampDelta, codec, sampleRateIndex, channels, payload, flags)
        }

        private fun readPayload(dis: DataInputStream, length: Int): ByteArray {
            // Reads in chunks of at most 8192 bytes, so a large declared length is not allocated
            // in full before data arrives; for 20000 bytes each pass asks for 8192, 8192 and then
            // 3616, looping again on short reads.
            val chunk = ByteArray(minOf(length, 8192))
            val out = ByteArrayOutputStream(chunk.size)
            var remaining = length
            while (remaining > 0) {
                val n = dis.read(chunk, 0, minOf(remaining, chunk.size))
                if (n < 0) throw EOFException()
                out.write(chunk, 0, n)
                remaining -= n
            }
            return out.toByteArray()
        }

        /**
         * Any index other than the 48000 one, including unknown values, maps to 44100;
         * indexFromSampleRate likewise maps every rate except 48000 to the 44100 index.
         */
        fun sampleRateFromIndex(index: Byte): Int = when (index) {
            ProtocolConstants.SAMPLE_RATE_48000 -> 48000
            else -> 44100
        }

        fun indexFromSampleRate(rate: Int): Byte = when (rate) {
            48000 -> ProtocolConstants.SAMPLE_RATE_48000
            else -> ProtocolConstants.SAMPLE_RATE_44100
        }
    }
}
