/*
 * Runs a TCP server that accepts audio clients, does a length-prefixed handshake with each one,
 * and then keeps them in a map keyed by an assigned id so packets can go to all clients or to all
 * but one. Each accepted socket gets its own coroutine on the IO scope, so a slow handshake does
 * not hold up the accept loop. The public clients flow mirrors the map's live entries, and control
 * messages read from clients are passed on as text. start must run before any client can connect,
 * and stop closes the listening socket and every registered client.
 */
package com.player.streaming.network

import android.util.Log
import com.player.streaming.protocol.AudioPacket
import com.player.streaming.protocol.ProtocolConstants
import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class StreamingServer @Inject constructor() {

    companion object {
        private const val TAG = "StreamingServer"
    }

    /**
     * Snapshot of live clients for observers; only updateClientList refreshes it, so a client that
     * dies stays listed until the next add, remove or stop.
     */
    private val _clients = MutableStateFlow<List<ClientConnection>>(emptyList())
    val clients: StateFlow<List<ClientConnection>> = _clients.asStateFlow()

    private var serverSocket: ServerSocket? = null
    private var acceptJob: Job? = null
    /**
     * SupervisorJob keeps one failing client coroutine from cancelling the accept loop or the
     * other clients; the scope itself is not cancelled by stop, so a later start launches into the
     * same scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Keyed by the generated client id; it is concurrent because handshake coroutines write to it
     * while broadcasts iterate over it from other threads.
     */
    private val clientMap = ConcurrentHashMap<String, ClientConnection>()
    /**
     * With no replay, a message emitted while nobody collects is dropped, and once eight messages
     * wait on slow collectors, tryEmit drops further ones instead of suspending the reader.
     */
    private val _controlMessages = MutableSharedFlow<String>(extraBufferCapacity = 8)
    /** Control messages that clients send, as text. */
    val controlMessages: SharedFlow<String> = _controlMessages.asSharedFlow()
    private val clientIdCounter = AtomicInteger()

    /**
     * Binds the listening socket and launches the accept loop, returning false if binding throws,
     * for example when another socket already holds the port.
     */
    fun start(port: Int = ProtocolConstants.PORT): Boolean {
        return try {
            // Reusing the address lets a room start again at once on the port it just left.
            serverSocket = ServerSocket().apply {
                reuseAddress = true
                bind(InetSocketAddress(port))
            }
            acceptJob = scope.launch {
                while (isActive) {
                    try {
                        // stop closes the server socket, which makes this blocked accept throw;
                        // because stop cancels the job first, isActive is then false and that
                        // closure is not logged as an error.
                        val socket = serverSocket?.accept() ?: break
                        handleNewConnection(socket)
                    } catch (e: Exception) {
                        if (isActive) Log.e(TAG, "Accept error: ${e.message}")
                        break
                    }
                }
            }
            Log.d(TAG, "Server started on port $port")
            true
        } catch (e: Exception) {
            Log.e(TAG, "Failed to start server: ${e.message}")
            false
        }
    }

    private fun handleNewConnection(socket: Socket) {
        scope.launch {
            try {
                // Read handshake request
                val inputStream = socket.getInputStream()
                val dataStream = DataInputStream(inputStream)

                // Read 4-byte length prefix
                val lenBytes = ByteArray(4)
                dataStream.readFully(lenBytes)
                // Big-endian length: bytes 00 00 01 2C give 256 + 44 = 300.
                val packetLen = ((lenBytes[0].toInt() and 0xFF) shl 24) or
                        ((lenBytes[1].toInt() and 0xFF) shl 16) or
                        ((lenBytes[2].toInt() and 0xFF) shl 8) or
                        (lenBytes[3].toInt() and 0xFF)

                // Limits the allocation below; a length of 0 or above 65535, like a packet that is
                // no handshake, gets no client entry and no reply, and its socket is closed.
                if (packetLen in 1..65535) {
                    val packetBytes = ByteArray(packetLen)
                    dataStream.readFully(packetBytes)

                    // fromStream returns null for a wrong magic value, while a body too short for
                    // its own header throws and reaches the catch below, which closes the socket.
                    val handshake = AudioPacket.fromStream(ByteArrayInputStream(packetBytes))
                    if (handshake != null && handshake.messageType == ProtocolConstants.MSG_HANDSHAKE_REQUEST) {
                        // The request payload is read as the UTF-8 device name; invalid bytes
                        // become replacement characters instead of failing.
                        val deviceName = handshake.payload.decodeToString()
                        // Ids count up from 1 in arrival order and are never reused within this
                        // instance, even when two handshakes finish at once.
                        val clientId = "client_${clientIdCounter.incrementAndGet()}"

                        val client = ClientConnection(socket, clientId, deviceName, socket.inetAddress.hostAddress ?: "unknown")

                        // Send handshake response with client ID
                        val ack = AudioPacket(
                            messageType = ProtocolConstants.MSG_HANDSHAKE_RESPONSE,
                            sequenceNumber = 0,
                            timestampDelta = 0,
                            codec = 0,
                            sampleRateIndex = 0,
                            channels = 0,
                            payload = clientId.encodeToByteArray()
                        )
                        client.sendPacket(ack)
                        // The client is registered only after its ack has gone out, so no
                        // broadcast can reach it ahead of the ack.
                        clientMap[clientId] = client
                        updateClientList()

                        // Start ping loop for keepalive, and read what the client sends back
                        client.startPing(scope)
                        // Bytes handed back by the reader are decoded as text and passed to
                        // controlMessages.
                        client.startReading(scope) { _controlMessages.tryEmit(it.decodeToString()) }

                        Log.d(TAG, "Client connected: $deviceName ($clientId)")
                    } else socket.close()
                } else socket.close()
            } catch (e: Exception) {
                Log.e(TAG, "Handshake error: ${e.message}")
                try { socket.close() } catch (_: Exception) {}
            }
        }
    }

    /**
     * Sends to every live client except the one whose deviceId equals excludeId; a null excludeId
     * skips nobody, matching broadcastToAll. Dead clients are skipped here but stay in the map
     * until removeClient or stop.
     */
    fun broadcastPacket(packet: AudioPacket, excludeId: String? = null) {
        clientMap.forEach { (_, client) ->
            if (client.isAlive && client.deviceId != excludeId) {
                client.sendPacket(packet)
            }
        }
    }

    fun broadcastToAll(packet: AudioPacket) {
        clientMap.forEach { (_, client) ->
            if (client.isAlive) {
                client.sendPacket(packet)
            }
        }
    }

    /**
     * The key is the generated client id; an unknown id closes nothing but still refreshes the
     * published list.
     */
    fun removeClient(deviceId: String) {
        clientMap.remove(deviceId)?.close()
        updateClientList()
    }

    /**
     * Counts only live entries, so it can be lower than the size of the last clients snapshot if a
     * client has died since.
     */
    fun getConnectedCount(): Int {
        return clientMap.count { it.value.isAlive }
    }

    /**
     * Cancelling the accept job before closing the server socket keeps the resulting accept
     * exception from being logged; clients are closed before the map is cleared so none is left
     * open without a reference.
     */
    fun stop() {
        acceptJob?.cancel()
        clientMap.values.forEach { it.close() }
        clientMap.clear()
        updateClientList()
        try {
            serverSocket?.close()
        } catch (e: Exception) {
            Log.e(TAG, "Server close error: ${e.message}")
        }
        serverSocket = null
    }

    private fun updateClientList() {
        _clients.value = clientMap.values.filter { it.isAlive }
    }
}
