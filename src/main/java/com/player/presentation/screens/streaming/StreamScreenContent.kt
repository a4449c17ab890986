package com.player.presentation.screens.streaming

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.GraphicEq
import androidx.compose.material.icons.rounded.MusicNote
import androidx.compose.material.icons.rounded.PhoneAndroid
import androidx.compose.material.icons.rounded.Wifi
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.player.core.database.table.OfflineMusicTable
import com.player.presentation.screens.state.streaming.StreamMode
import com.player.presentation.screens.state.streaming.StreamViewModel
import com.player.presentation.ui.components.decoration.Neon
import com.player.streaming.model.StreamingError
import com.player.streaming.network.StreamingClient

/**
 * Listen together over the local network: host a room (name it, start it, pick a song and stream
 * it to the devices that joined) or join one (find rooms, connect, mute, ask for the next song,
 * leave).
 */
@Composable
fun StreamScreen(vm: StreamViewModel, onBack: () -> Unit) {
    val mode by vm.mode.collectAsState()
    var error by remember { mutableStateOf<String?>(null) }
    LaunchedEffect(vm) {
        vm.errors.collect { e ->
            error = when (e) {
                is StreamingError.NetworkError -> e.message
                is StreamingError.AudioError -> e.message
                is StreamingError.ConnectionFailed -> e.message
                is StreamingError.DiscoveryFailed -> e.message
            }
        }
    }
    Column(Modifier.fillMaxSize().padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back", tint = Neon.TextPrimary) }
            Text("Listen together", color = Neon.TextPrimary, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        }
        SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth()) {
            StreamMode.entries.forEachIndexed { i, m ->
                SegmentedButton(mode == m, { vm.setMode(m) }, SegmentedButtonDefaults.itemShape(i, StreamMode.entries.size)) {
                    Text(if (m == StreamMode.HOST) "Host a room" else "Join a room")
                }
            }
        }
        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        if (mode == StreamMode.HOST) HostPanel(vm) else JoinPanel(vm)
    }
}

@Composable
private fun HostPanel(vm: StreamViewModel) {
    val roomName by vm.roomName.collectAsState()
    val running by vm.isServerRunning.collectAsState()
    val streaming by vm.isStreaming.collectAsState()
    val state by vm.streamState.collectAsState()
    val clients by vm.connectedClients.collectAsState()
    val songs by vm.localSongs.collectAsState()
    val selected by vm.selectedSong.collectAsState()
    OutlinedTextField(roomName, vm::updateRoomName, Modifier.fillMaxWidth(), label = { Text("Room name") }, enabled = !running, singleLine = true)
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        if (!running) Button(onClick = vm::startServer) { Text("Start room") }
        else OutlinedButton(onClick = vm::stopServer) { Text("Stop hosting") }
        if (running) {
            if (!streaming) Button(onClick = vm::startStreaming, enabled = selected != null) { Text("Stream") }
            else OutlinedButton(onClick = vm::stopStreaming) { Text("Stop stream") }
        }
    }
    Text(
        when {
            !running -> "Not hosting"
            state.isStreaming -> "Streaming ${state.currentSong.orEmpty()} to ${clients.size} device(s)"
            else -> "Hosting \"$roomName\" · ${clients.size} device(s) connected"
        },
        color = Neon.TextSecondary,
    )
    clients.forEach { client ->
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Rounded.PhoneAndroid, null, tint = Neon.Cyan)
            Text("  ${client.deviceName} · ${client.latencyMs} ms", color = Neon.TextPrimary)
        }
    }
    LazyColumn(Modifier.fillMaxWidth()) {
        items(songs, key = { it._id }) { song -> SongItem(song, song._id == selected?._id) { vm.selectSong(song) } }
    }
}

@Composable
private fun JoinPanel(vm: StreamViewModel) {
    val deviceName by vm.deviceName.collectAsState()
    val discovering by vm.isDiscovering.collectAsState()
    val hosts by vm.discoveredHosts.collectAsState()
    val connection by vm.connectionState.collectAsState()
    val muted by vm.isMuted.collectAsState()
    val connected = connection == StreamingClient.ConnectionState.CONNECTED
    OutlinedTextField(deviceName, vm::updateDeviceName, Modifier.fillMaxWidth(), label = { Text("This device's name") }, enabled = !connected, singleLine = true)
    if (connected) {
        Text("Connected · ${connection.name.lowercase()}", color = Neon.Mint)
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            OutlinedButton(onClick = vm::toggleMute) { Text(if (muted) "Unmute" else "Mute") }
            OutlinedButton(onClick = vm::requestNextSong) { Text("Next song") }
            Button(onClick = vm::disconnect) { Text("Leave") }
        }
    } else {
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            if (!discovering) Button(onClick = vm::startDiscovery) { Text("Find rooms") }
            else OutlinedButton(onClick = vm::stopDiscovery) { Text("Stop searching") }
        }
        if (discovering && hosts.isEmpty()) Text("Looking for rooms on this network…", color = Neon.TextSecondary)
        LazyColumn(Modifier.fillMaxWidth()) {
            items(hosts, key = { "${it.ipAddress}:${it.port}" }) { host ->
                ListItem(
                    headlineContent = { Text(host.serviceName) },
                    supportingContent = { Text("${host.hostName} · ${host.ipAddress}:${host.port}") },
                    leadingContent = { Icon(Icons.Rounded.Wifi, null, tint = Neon.Cyan) },
                    colors = ListItemDefaults.colors(containerColor = Color.Transparent, headlineColor = Neon.TextPrimary, supportingColor = Neon.TextSecondary),
                    modifier = Modifier.clickable { vm.connectToHost(host) },
                )
            }
        }
    }
}

/** A local song the host can stream; [isPlaying] marks the one picked. */
@Composable
fun SongItem(song: OfflineMusicTable, isPlaying: Boolean, onClick: () -> Unit) {
    ListItem(
        headlineContent = { Text(song.name) },
        supportingContent = { Text(song.artist) },
        leadingContent = { Icon(if (isPlaying) Icons.Rounded.GraphicEq else Icons.Rounded.MusicNote, null, tint = if (isPlaying) Neon.Cyan else Neon.TextSecondary) },
        colors = ListItemDefaults.colors(containerColor = Color.Transparent, headlineColor = if (isPlaying) Neon.Cyan else Neon.TextPrimary, supportingColor = Neon.TextSecondary),
        modifier = Modifier.clickable(onClick = onClick),
    )
}
