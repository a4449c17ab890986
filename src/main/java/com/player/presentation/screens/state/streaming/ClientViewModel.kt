/*
 * Connects the UI to the streaming client side by finding hosts, connecting to one and starting
 * playback. A host list is built from service discovery results and never holds two hosts with the
 * same address and port. Connecting sends the current device name and starts playback only if the
 * connection succeeds. Failures from discovery and connecting are sent to the UI as events. When
 * the view model is cleared, it disconnects and releases the discovery helper.
 */
package com.player.presentation.screens.state.streaming

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.player.streaming.discovery.NsdHelper
import com.player.streaming.model.DiscoveredHost
import com.player.streaming.model.StreamState
import com.player.streaming.model.StreamingError
import com.player.streaming.network.StreamingClient
import com.player.streaming.service.ClientStreamingManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@HiltViewModel
class ClientViewModel @Inject constructor(
    private val clientManager: ClientStreamingManager,
    private val nsdHelper: NsdHelper,
    private val client: StreamingClient
) : ViewModel() {

    /**
     * These three flows come straight from the injected manager and client, so their values come
     * from those objects and not from this view model.
     */
    val streamState: StateFlow<StreamState> = clientManager.streamState
    val connectionState: StateFlow<StreamingClient.ConnectionState> = client.connectionState
    val latencyMs: StateFlow<Long> = client.latencyMs

    private val _discoveredHosts = MutableStateFlow<List<DiscoveredHost>>(emptyList())
    val discoveredHosts = _discoveredHosts.asStateFlow()

    /**
     * This default is the name sent when connecting unless updateDeviceName is called first.
     */
    private val _deviceName = MutableStateFlow("NexusClient")
    val deviceName = _deviceName.asStateFlow()

    private val _isDiscovering = MutableStateFlow(false)
    val isDiscovering = _isDiscovering.asStateFlow()

    /**
     * With no replay or buffer, an error emitted while nothing is collecting is lost.
     */
    private val _errors = MutableSharedFlow<StreamingError>()
    val errors: SharedFlow<StreamingError> = _errors.asSharedFlow()

    private val _isPlaying = MutableStateFlow(false)
    val isPlaying = _isPlaying.asStateFlow()

    fun updateDeviceName(name: String) {
        _deviceName.value = name
    }

    fun startDiscovery() {
        // This is set before the launch so the UI sees discovery at once. The finally block clears
        // it when the flow ends, fails or is cancelled.
        _isDiscovering.value = true
        viewModelScope.launch {
            try {
                nsdHelper.discoverServices().collectLatest { service ->
                    val host = DiscoveredHost(
                        serviceName = service.serviceName,
                        hostName = service.hostName,
                        ipAddress = service.hostAddress,
                        port = service.port
                    )
                    // Skip hosts already listed with the same address and port
                    val newList = _discoveredHosts.value.toMutableList()
                    if (!newList.any { it.ipAddress == host.ipAddress && it.port == host.port }) {
                        newList.add(host)
                        _discoveredHosts.value = newList
                    }
                }
            } catch (e: Exception) {
                _errors.emit(StreamingError.DiscoveryFailed(e.message ?: "Unknown error"))
            } finally {
                _isDiscovering.value = false
            }
        }
    }

    fun stopDiscovery() {
        nsdHelper.stopDiscovery()
        _isDiscovering.value = false
    }

    fun connectToHost(host: DiscoveredHost) {
        viewModelScope.launch {
            // The device name is read when the connection is made, so a rename after this point
            // does not reach this host.
            val success = clientManager.connectToHost(host.ipAddress, host.port, _deviceName.value)
            if (success) {
                // Playback starts, and isPlaying becomes true, only after a successful connection.
                clientManager.startPlayback()
                _isPlaying.value = true
            } else {
                _errors.emit(StreamingError.ConnectionFailed("Failed to connect to ${host.hostName}"))
            }
        }
    }

    fun disconnect() {
        clientManager.disconnect()
        _isPlaying.value = false
    }

    /**
     * Leaving this cleanup out would keep the connection and discovery resources open after the
     * screen is gone. Cancelling viewModelScope also ends any discovery collection still running.
     */
    override fun onCleared() {
        super.onCleared()
        clientManager.disconnect()
        nsdHelper.cleanup()
    }
}
