/*
 * Backs a host screen: it lists local songs, starts a server through the streaming manager,
 * advertises it over network service discovery under the room name, and streams the chosen song's
 * path. Stream and client state pass straight through from the manager, and the rest lives in
 * local StateFlows. stopServer also ends any stream and withdraws the advertisement.
 */
package com.player.presentation.screens.state.streaming

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.player.core.database.table.OfflineMusicTable
import com.player.music.mp3.datasource.repo.OfflineMusicRepo
import com.player.streaming.discovery.NsdHelper
import com.player.streaming.model.StreamState
import com.player.streaming.network.ClientConnection
import com.player.streaming.protocol.ProtocolConstants
import com.player.streaming.service.HostStreamingManager
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class HostViewModel @Inject constructor(
    private val hostManager: HostStreamingManager,
    private val nsdHelper: NsdHelper,
    private val offlineMusicRepo: OfflineMusicRepo
) : ViewModel() {

    // State
    val streamState: StateFlow<StreamState> = hostManager.streamState
    val connectedClients: StateFlow<List<ClientConnection>> = hostManager.connectedClients

    private val _roomName = MutableStateFlow("NexusRoom")
    val roomName = _roomName.asStateFlow()

    /**
     * Only the discovery registration callback sets this to true, so it reports whether the room
     * is advertised, not merely whether the server started.
     */
    private val _isServerRunning = MutableStateFlow(false)
    val isServerRunning = _isServerRunning.asStateFlow()

    private val _localSongs = MutableStateFlow<List<OfflineMusicTable>>(emptyList())
    val localSongs = _localSongs.asStateFlow()

    private val _selectedSong = MutableStateFlow<OfflineMusicTable?>(null)
    val selectedSong = _selectedSong.asStateFlow()

    private val _isStreaming = MutableStateFlow(false)
    val isStreaming = _isStreaming.asStateFlow()

    init {
        loadLocalSongs()
    }

    private fun loadLocalSongs() {
        viewModelScope.launch {
            // The collection runs until viewModelScope is cancelled, so each repository emission
            // replaces the list, and a resource with null data yields an empty list.
            offlineMusicRepo.getOfflineMusic().collect { resource ->
                _localSongs.value = resource.data ?: emptyList()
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
            val started = hostManager.startServer()
            if (started) {
                // The room name is read once here, so renaming later does not re-register the
                // service.
                nsdHelper.registerService(_roomName.value, ProtocolConstants.PORT) { registered ->
                    _isServerRunning.value = registered
                }
            }
        }
    }

    fun startStreaming() {
        viewModelScope.launch {
            // With no song selected the call does nothing and the flag stays false.
            val song = _selectedSong.value ?: return@launch
            val started = hostManager.startStreaming(song.path)
            if (started) {
                _isStreaming.value = true
            }
        }
    }

    fun stopStreaming() {
        hostManager.stopStreaming()
        _isStreaming.value = false
    }

    fun stopServer() {
        // Stopping the stream first resets the streaming flag before the server and advertisement
        // go down.
        stopStreaming()
        hostManager.stopServer()
        nsdHelper.unregisterService()
        _isServerRunning.value = false
    }

    override fun onCleared() {
        super.onCleared()
        hostManager.cleanup()
        nsdHelper.cleanup()
    }
}
