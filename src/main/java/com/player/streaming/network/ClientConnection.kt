/*
 * Wraps one accepted client socket and exchanges length-prefixed AudioPacket frames with it.
 * Outgoing frames are written under a lock on the output stream, so the ping loop and other
 * senders cannot interleave their bytes. startPing sends a PING stamped with the current time at a
 * fixed interval. startReading decodes incoming frames, turns each echoed PONG stamp into a
 * round-trip latency and passes control payloads to a callback. A send failure, a read failure, a
 * bad frame length or close() clears isAlive, and each loop checks that flag before its next pass.
 */
package com.player.streaming.network

import android.util.Log
import com.player.streaming.protocol.AudioPacket
import com.player.streaming.protocol.ProtocolConstants
import java.io.IOException
import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Represents a connected client device.
 */
class ClientConnection @Throws(IOException::class) constructor(
    val socket: Socket,
    val deviceId: String,
    val deviceName: String,
    val ipAddress: String
) {
    companion object {
        private const val TAG = "ClientConnection"
    }

    private val input: InputStream = socket.getInputStream()
    val output: OutputStream = socket.getOutputStream()

    /**
     * Set when the connection is created and refreshed on each PONG, so it holds the time of the
     * client's last reply.
     */
    var lastPingMs: Long = System.currentTimeMillis()
        private set
    var latencyMs: Long = 0L
        private set
    var isAlive = true
        private set

    private var pingJob: Job? = null
    private val scope = CoroutineScope(Dispatchers.IO)

    fun sendPacket(packet: AudioPacket) {
        try {
            val bytes = packet.toByteArray()
            // Write length prefix (4 bytes) then packet data
            val lengthBytes = ByteArray(4).also { arr ->
                val len = bytes.size
                // Big-endian order matches DataInputStream.readInt on the reading side; for
                // example, a length of 300 is sent as 0, 0, 1, 44.
                arr[0] = (len shr 24).toByte()
                arr[1] = (len shr 16).toByte()
                arr[2] = (len shr 8).toByte()
                arr[3] = len.toByte()
            }
            // Holding the lock for prefix, body and flush keeps each frame whole when several
            // coroutines send at once.
            synchronized(output) {
                output.write(lengthBytes)
                output.write(bytes)
                output.flush()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Send error to ${deviceName}: ${e.message}")
            // The failure is not rethrown; the ping loop sees the cleared flag after its next
            // delay and stops.
            isAlive = false
        }
    }

    fun sendControlMessage(data: ByteArray) {
        sendPacket(
            AudioPacket(ProtocolConstants.MSG_CONTROL, 0, 0, 0, 0, 0, data)
        )
    }

    fun startPing(scope: CoroutineScope) {
        pingJob = scope.launch {
            while (isActive) {
                delay(ProtocolConstants.KEEPALIVE_INTERVAL_MS)
                if (!isAlive) break
                val ping = AudioPacket(
                    ProtocolConstants.MSG_PING, 0, System.currentTimeMillis().toInt(), 0, 0, 0, ByteArray(0)
                )
                sendPacket(ping)
            }
        }
    }

    /**
     * Reads what the client sends: a PONG gives the round trip in [latencyMs], a control message
     * goes to [onControl]. The loop ends when the socket closes.
     */
    fun startReading(scope: CoroutineScope, onControl: (ByteArray) -> Unit) {
        scope.launch {
            val data = DataInputStream(input)
            try {
                while (isActive && isAlive) {
                    val length = data.readInt()
                    // A non-positive length or one over 1 MiB ends the loop, and the code after it
                    // marks the connection dead.
                    if (length <= 0 || length > 1024 * 1024) break
                    val packet = AudioPacket.fromStream(ByteArrayInputStream(ByteArray(length).also { data.readFully(it) })) ?: break
                    when (packet.messageType) {
                        ProtocolConstants.MSG_PONG -> {
                            lastPingMs = System.currentTimeMillis()
                            // The client echoes the stamp it was sent. If a ping is stamped 1000
                            // and its pong is read at 1040, latency is 40 ms. Int subtraction
                            // keeps the difference right even when the truncated clock wraps.
                            latencyMs = (System.currentTimeMillis().toInt() - packet.timestampDelta).toLong()
                        }
                        ProtocolConstants.MSG_CONTROL -> onControl(packet.payload)
                    }
                }
            } catch (e: Exception) {
                // Once close() has cleared isAlive, the exception caused by closing the socket is
                // not logged.
                if (isAlive) Log.e(TAG, "Read error from ${deviceName}: ${e.message}")
            }
            isAlive = false
        }
    }

    /**
     * The flag is cleared first, so the read error that the socket close causes is not logged.
     * Closing the socket unblocks the pending read.
     */
    fun close() {
        isAlive = false
        pingJob?.cancel()
        try {
            socket.close()
        } catch (e: Exception) {
            Log.e(TAG, "Close error: ${e.message}")
        }
    }
}
