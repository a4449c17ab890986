package com.player.streaming.network

import android.util.Log
import com.player.streaming.protocol.AudioPacket
import com.player.streaming.protocol.ProtocolConstants
import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.io.OutputStream
import java.net.Socket
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Singleton
class StreamingClient @Inject constructor() {

    companion object {
        private const val TAG = "StreamingClient"
    }

    enum class ConnectionState {
        DISCONNECTED, CONNECTING, CONNECTED
    }

    private var socket: Socket? = null
    private var output: OutputStream? = null
    private var input: DataInputStream? = null

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var receiveJob: Job? = null

    private val _connectionState = MutableStateFlow(ConnectionState.DISCONNECTED)
    val connectionState: StateFlow<ConnectionState> = _connectionState.asStateFlow()

    private val _clientId = MutableStateFlow("")
    val clientId: StateFlow<String> = _clientId.asStateFlow()

    private val _latencyMs = MutableStateFlow(0L)
    val latencyMs: StateFlow<Long> = _latencyMs.asStateFlow()

    // Audio data flows from host to player
    val receivedPackets = Channel<AudioPacket>(Channel.BUFFERED)

    suspend fun connect(hostIp: String, port: Int, deviceName: String): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                _connectionState.value = ConnectionState.CONNECTING

                val sock = Socket(hostIp, port).apply {
                    // Reads block for at most 10 s. A timeout makes readPacket return null.
                    soTimeout = 10000
                }

                input = DataInputStream(sock.getInputStream())
                output = sock.getOutputStream()
                // The streams must be set before the join exchange, because sendPacket and
                // readPacket use the fields.
                socket = sock

                // Send join request
                val joinPacket = AudioPacket(
                    ProtocolConstants.MSG_HANDSHAKE_REQUEST, 0, 0, 0, 0, 0, deviceName.encodeToByteArray()
                )
                sendPacket(joinPacket)

                // Receive join accepted
                val response = readPacket()
                // Only a handshake response counts as acceptance, and its payload is the assigned
                // client id as UTF-8.
                if (response != null && response.messageType == ProtocolConstants.MSG_HANDSHAKE_RESPONSE) {
                    _clientId.value = response.payload.decodeToString()
                    _connectionState.value = ConnectionState.CONNECTED
                    startReceiveLoop()
                    startPingLoop()
                    Log.d(TAG, "Connected to $hostIp:$port as ${response.payload.decodeToString()}")
                    true
                } else {
                    disconnect()
                    false
                }
            } catch (e: Exception) {
                Log.e(TAG, "Connection failed: ${e.message}")
                _connectionState.value = ConnectionState.DISCONNECTED
                false
            }
        }
    }

    private fun startPingLoop() {
        // Pings are handled by the host; client just receives PING and replies PONG.
    }

    private fun startReceiveLoop() {
        // The loop reads its own connection's stream, so a loop that outlives a disconnect never
        // takes the bytes of the next connection.
        val stream = input
        receiveJob = scope.launch {
            try {
                // The loop ends on any null from readPacket: end of stream, bad length, parse
                // failure or read timeout.
                while (isActive && socket?.isConnected == true) {
                    val packet = readPacket(stream) ?: break
                    // Audio and control packets go to the channel, and a ping is answered with a
                    // pong. Other types are dropped.
                    when (packet.messageType) {
                        ProtocolConstants.MSG_AUDIO_DATA -> {
                            // When the channel buffer is full, send suspends, which also stops
                            // reading from the socket.
                            receivedPackets.send(packet)
                        }
                        ProtocolConstants.MSG_PING -> {
                            // Respond with pong
                            val pong = AudioPacket(
                                ProtocolConstants.MSG_PONG, packet.sequenceNumber, packet.timestampDelta, 0, 0, 0, ByteArray(0)
                            )
                            sendPacket(pong)
                        }
                        ProtocolConstants.MSG_PONG -> {
                            // Latency is the current clock minus the echoed timestamp.
                            _latencyMs.value = System.currentTimeMillis() - packet.timestampDelta
                        }
                        ProtocolConstants.MSG_CONTROL -> {
                            receivedPackets.send(packet)
                        }
                    }
                }
                // The host closed the connection or went silent, so this connection ends too,
                // unless a disconnect or a newer connection has already taken its place.
                if (isActive && input === stream) disconnect()
            } catch (e: Exception) {
                // After disconnect cancels the loop, isActive is false, so a shutdown is not
                // logged or reported as an error.
                if (isActive) {
                    Log.e(TAG, "Receive error: ${e.message}")
                    _connectionState.value = ConnectionState.DISCONNECTED
                }
            }
        }
    }

    private fun readPacket(stream: DataInputStream? = input): AudioPacket? {
        return try {
            val lengthBytes = ByteArray(4)
            // If stream is null, both reads are skipped and the zero prefix gives length 0, so the
            // result is null.
            stream?.readFully(lengthBytes)
            val length = ((lengthBytes[0].toInt() and 0xFF) shl 24) or
                    ((lengthBytes[1].toInt() and 0xFF) shl 16) or
                    ((lengthBytes[2].toInt() and 0xFF) shl 8) or
                    (lengthBytes[3].toInt() and 0xFF)

            // Zero, negative (top bit set) and over 1 MiB (1,048,576) are rejected. For example,
            // prefix 00 10 00 01 gives 1,048,577 and returns null.
            if (length <= 0 || length > 1024 * 1024) return null

            val data = ByteArray(length)
            stream?.readFully(data)

            AudioPacket.fromStream(ByteArrayInputStream(data))
        } catch (e: Exception) {
            null
        }
    }

    private fun sendPacket(packet: AudioPacket) {
        try {
            val bytes = packet.toByteArray()
            val lengthBytes = ByteArray(4).also { arr ->
                val len = bytes.size
                arr[0] = (len shr 24).toByte()
                arr[1] = (len shr 16).toByte()
                arr[2] = (len shr 8).toByte()
                arr[3] = len.toByte()
            }
            // The receive loop's pongs and callers' messages share this lock, so frames never
            // interleave.
            synchronized(this) {
                output?.write(lengthBytes)
                output?.write(bytes)
                output?.flush()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Send error: ${e.message}")
        }
    }

    fun sendControlMessage(data: ByteArray) {
        sendPacket(
            AudioPacket(
                ProtocolConstants.MSG_CONTROL, 0, (System.currentTimeMillis() % Int.MAX_VALUE).toInt(), 0, 0, 0, data
            )
        )
    }

    fun disconnect() {
        try {
            socket?.close()
        } catch (e: Exception) {
            Log.e(TAG, "Disconnect error: ${e.message}")
        }
        // With the fields cleared, later sends do nothing through the safe calls.
        socket = null
        input = null
        output = null
        _connectionState.value = ConnectionState.DISCONNECTED
        // Ends the receive loop; the client can connect again.
        receiveJob?.cancel()
        receiveJob = null
    }
}
