package com.player.streaming.audio

import com.player.streaming.protocol.AudioPacket
import java.util.TreeMap

/**
 * Holds received audio packets and gives them back in sequence order, starting once [targetMs] of
 * audio is buffered (an AAC frame is 1024 samples) and again after it runs dry.
 */
class JitterBuffer(private val targetMs: Int) {
    private val packets = TreeMap<Int, AudioPacket>()
    private var started = false

    @Synchronized
    fun addPacket(packet: AudioPacket) {
        packets[packet.sequenceNumber] = packet
    }

    @Synchronized
    fun nextPacket(): AudioPacket? {
        if (packets.isEmpty()) {
            started = false
            return null
        }
        if (!started) {
            val rate = AudioPacket.sampleRateFromIndex(packets.firstEntry()!!.value.sampleRateIndex)
            if (packets.size * 1024L * 1000 / rate < targetMs) return null
            started = true
        }
        return packets.pollFirstEntry()!!.value
    }

    @Synchronized
    fun reset() {
        packets.clear()
        started = false
    }
}
