/*
 * Runs both ends of local-network song streaming for one screen. As host, it starts the streaming
 * server, advertises it under the room name, picks a local song and streams it. As client, it
 * discovers advertised hosts, connects, starts playback, toggles mute and asks the host for the
 * next song. UI state is held in StateFlows, and failures go out through the errors SharedFlow. A
 * foreground service is started once the server is registered and running or a connection
 * succeeds, and it is stopped by stopServer or disconnect.
 */
package com.player.presentation.screens.state.streaming

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.player.core.database.table.OfflineMusicTable
import com.player.music.mp3.datasource.repo.OfflineMusicRepo
import com.player.streaming.discovery.NsdHelper
import com.player.streaming.model.DiscoveredHost
import com.player.streaming.model.StreamState
import com.player.streaming.model.StreamingError
import com.player.streaming.network.ClientConnection
import com.player.streaming.network.StreamingClient
import com.player.streaming.protocol.ProtocolConstants
import com.player.streaming.service.ClientStreamingManager
import com.player.streaming.service.HostStreamingManager
import com.player.streaming.service.StreamForegroundService
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Host and client state live side by side; mode only records which side the UI shows and gates
 * none of the methods below.
 */
@HiltViewModel
class StreamViewModel @Inject constructor(
    private val hostManager: HostStreamingManager,
    private val clientManager: ClientStreamingManager,
    private val nsdHelper: NsdHelper,
    private val client: StreamingClient,
    private val offlineMusicRepo: OfflineMusicRepo,
    @ApplicationContext private val appContext: Context
) : ViewModel() {

    // Host State
    private val _mode = MutableStateFlow(StreamMode.HOST)
    val mode: StateFlow<StreamMode> = _mode.asStateFlow()

    /**
     * Exposed straight from hostManager, so these reflect the manager's own state rather than
     * copies kept here.
     */
    val streamState: StateFlow<StreamState> = hostManager.streamState
    val connectedClients: StateFlow<List<ClientConnection>> = hostManager.connectedClients

    /**
     * Used as the advertised service name and as the room extra for the host's foreground service,
     * so it must be set before startServer.
     */
    private val _roomName = MutableStateFlow("NexusRoom")
    val roomName: StateFlow<String> = _roomName.asStateFlow()

    private val _isServerRunning = MutableStateFlow(false)
    val isServerRunning: StateFlow<Boolean> = _isServerRunning.asStateFlow()

    private val _localSongs = MutableStateFlow<List<OfflineMusicTable>>(emptyList())
    val localSongs: StateFlow<List<OfflineMusicTable>> = _localSongs.asStateFlow()

    private val _selectedSong = MutableStateFlow<OfflineMusicTable?>(null)
    val selectedSong: StateFlow<OfflineMusicTable?> = _selectedSong.asStateFlow()

    /**
     * Becomes true only after hostManager reports the stream started, and returns to false in
     * stopStreaming.
     */
    private val _isStreaming = MutableStateFlow(false)
    val isStreaming: StateFlow<Boolean> = _isStreaming.asStateFlow()

    // Client State
    val connectionState: StateFlow<StreamingClient.ConnectionState> = client.connectionState
    val latencyMs: StateFlow<Long> = client.latencyMs

    private val _discoveredHosts = MutableStateFlow<List<DiscoveredHost>>(emptyList())
    val discoveredHosts: StateFlow<List<DiscoveredHost>> = _discoveredHosts.asStateFlow()

    private val _deviceName = MutableStateFlow("NexusClient")
    val deviceName: StateFlow<String> = _deviceName.asStateFlow()

    private val _isDiscovering = MutableStateFlow(false)
    val isDiscovering: StateFlow<Boolean> = _isDiscovering.asStateFlow()

    // Shared Error State
    private val _errors = MutableSharedFlow<StreamingError>()
    /**
     * With no replay or buffer, emit does not wait when nothing is collecting, and an error sent
     * while no UI collector is active is dropped.
     */
    val errors: SharedFlow<StreamingError> = _errors.asSharedFlow()

    // Playback State
    private val _isPlaying = MutableStateFlow(false)
    val isPlaying: StateFlow<Boolean> = _isPlaying.asStateFlow()

    private val _isMuted = MutableStateFlow(false)
    val isMuted: StateFlow<Boolean> = _isMuted.asStateFlow()

    init {
        loadLocalSongs()
        // A client's next-song request streams the local song after the selected one.
        viewModelScope.launch {
            // This collector lives as long as viewModelScope, so every "NEXT_SONG" from any client
            // advances the song.
            hostManager.controlMessages.collect { if (it == "NEXT_SONG") streamNextSong() }
        }
    }

    private fun streamNextSong() {
        val songs = _localSongs.value
        if (songs.isEmpty()) return
        // When no listed song matches the selected one, indexOfFirst gives -1 and (−1 + 1) % size
        // picks index 0. With 3 songs and index 2 selected, (2 + 1) % 3 wraps back to 0.
        val current = songs.indexOfFirst { it._id == _selectedSong.value?._id }
        selectSong(songs[(current + 1) % songs.size])
        // selectSong sets the value synchronously, so the coroutine launched here reads the new
        // song.
        startStreaming()
    }

    fun setMode(mode: StreamMode) {
        _mode.value = mode
    }

    private fun loadLocalSongs() {
        viewModelScope.launch {
            // The collection keeps running, so the list follows every repository emission, and a
            // result without data clears it.
            offlineMusicRepo.getOfflineMusic().collect { result ->
                _localSongs.value = result.data ?: emptyList()
            }
        }
    }

    fun updateRoomName(name: String) {
        _roomName.value = name
    }

    fun selectSong(song: OfflineMusicTable) {
        _selectedSong.value = song
    }

    fun startServer() {
        viewModelScope.launch {
            // Advertising happens only after the server has actually started.
            val started = hostManager.startServer()
            if (started) {
                // The streaming port is advertised for the room. The foreground service starts only
                // once registration reports it is running, and nothing happens if the server failed
                // to start.
                nsdHelper.registerService(_roomName.value, ProtocolConstants.PORT) { running ->
                    _isServerRunning.value = running
                    if (running) {
                        startForegroundService("host")
                    }
                }
            }
        }
    }

    fun startStreaming() {
        viewModelScope.launch {
            // With no song selected, streaming is not attempted and isStreaming keeps its old
            // value.
            val song = _selectedSong.value ?: return@launch
            val success = hostManager.startStreaming(song.path)
            if (success) {
                _isStreaming.value = true
            }
        }
    }

    fun stopStreaming() {
        hostManager.stopStreaming()
        _isStreaming.value = false
    }

    fun stopServer() {
        // Teardown runs in reverse of setup: stream, server, advertisement, flag, then the
        // service.
        stopStreaming()
        hostManager.stopServer()
        nsdHelper.unregisterService()
        _isServerRunning.value = false
        stopForegroundService()
    }

    // Client Logic
    fun updateDeviceName(name: String) {
        _deviceName.value = name
    }

    fun startDiscovery() {
        _isDiscovering.value = true
        viewModelScope.launch {
            try {
                // Each found service is turned into a DiscoveredHost, and the finally block clears
                // isDiscovering when the flow ends or throws.
                nsdHelper.discoverServices().collectLatest { service ->
                    val host = DiscoveredHost(
                        service.serviceName,
                        service.hostName,
                        service.hostAddress,
                        service.port
                    )
                    // A fresh list is built and assigned so the StateFlow emits a new value
                    // instead of changing the list it already holds.
                    val current = _discoveredHosts.value.toMutableList()
                    // Skip hosts already listed under the same address and port
                    if (current.none { it.ipAddress == host.ipAddress && it.port == host.port }) {
                        current.add(host)
                        _discoveredHosts.value = current
                    }
                }
            } catch (e: Exception) {
                _errors.emit(StreamingError.DiscoveryFailed(e.message ?: "Unknown error"))
            } finally {
                _isDiscovering.value = false
            }
        }
    }

    /**
     * The flag is cleared at once, without waiting for the discovery coroutine's finally block.
     */
    fun stopDiscovery() {
        nsdHelper.stopDiscovery()
        _isDiscovering.value = false
    }

    fun connectToHost(host: DiscoveredHost) {
        viewModelScope.launch {
            // The device name is passed to the client manager along with the host's address and
            // port.
            val connected = clientManager.connectToHost(host.ipAddress, host.port, _deviceName.value)
            if (connected) {
                clientManager.startPlayback()
                _isPlaying.value = true
                // The client's service is labeled with the host's service name, not the local
                // roomName.
                startForegroundService("client", host.serviceName)
            } else {
                // A failed connection changes no playback state and reports only the host name.
                _errors.emit(StreamingError.ConnectionFailed("Failed to connect to ${host.hostName}"))
            }
        }
    }

    fun toggleMute() {
        // The flag is flipped first and the new value is then pushed to the manager, so both agree
        // on the same value.
        val muted = !_isMuted.value
        _isMuted.value = muted
        clientManager.setMuted(muted)
    }

    fun requestNextSong() {
        // The bytes match the string the host side of this class listens for in its init block.
        client.sendControlMessage("NEXT_SONG".toByteArray())
    }

    fun disconnect() {
        clientManager.disconnect()
        // Mute is reset along with playing, so the next connection starts unmuted.
        _isPlaying.value = false
        _isMuted.value = false
        stopForegroundService()
    }

    /**
     * Mode is "host" or "client", and room falls back to the local room name when none is given.
     */
    private fun startForegroundService(mode: String, room: String? = null) {
        val serviceRoom = room ?: _roomName.value
        val intent = Intent(appContext, StreamForegroundService::class.java).apply {
            putExtra(StreamForegroundService.EXTRA_MODE, mode)
            putExtra(StreamForegroundService.EXTRA_ROOM, serviceRoom)
        }
        // Under Android's foreground-service rules, the started service must call startForeground
        // soon after it starts.
        appContext.startForegroundService(intent)
    }

    private fun stopForegroundService() {
        val intent = Intent(appContext, StreamForegroundService::class.java)
        appContext.stopService(intent)
    }

    override fun onCleared() {
        super.onCleared()
        // Discovery is stopped explicitly, and coroutines in viewModelScope are cancelled by the
        // framework when the ViewModel is cleared.
        nsdHelper.stopDiscovery()
    }
}
