/*
 * Reads the library, playlists and favourites from MusicVM's flows and asks the analytics manager
 * for play time and daily figures. It lays the six labelled values out as a grid of glass tiles,
 * two per row. Below the grid, the most played and recently played songs are each cut to five
 * rows.
 */
package com.player.presentation.screens.pages.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.player.presentation.screens.state.MusicVM
import com.player.presentation.ui.components.ProfileToolbar
import com.player.presentation.ui.components.decoration.Neon
import com.player.presentation.ui.components.decoration.neonGlass

/** Listening stats: play time, plays today, the library, and the most and last played songs. */
@Composable
fun ProfileScreen(musicVm: MusicVM) {
    val songs by musicVm.songs.collectAsState()
    val playlists by musicVm.playlists.collectAsState()
    val favorites by musicVm.favorites.collectAsState()
    val analytics = musicVm.musicUc.analyticsManager
    // stats.chunked(2) below turns these six pairs into three rows of two tiles; an odd count
    // would leave one tile filling the last row alone.
    val stats = listOf(
        "Total play time" to analytics.formatDuration(analytics.getTotalPlayTime()),
        "Plays today" to analytics.getTodayPlayCount().toString(),
        "Songs" to songs.size.toString(),
        "Added today" to analytics.getSongsAddedToday(songs).size.toString(),
        "Favourites" to favorites.size.toString(),
        "Playlists" to playlists.size.toString(),
    )
    LazyColumn(Modifier.fillMaxSize().padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        item { ProfileToolbar() }
        items(stats.chunked(2)) { pair ->
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                pair.forEach { (label, value) ->
                    Column(Modifier.weight(1f).neonGlass(16.dp, Neon.Violet, 0.12f).padding(14.dp)) {
                        Text(value, color = Neon.TextPrimary, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                        Text(label, color = Neon.TextSecondary, style = MaterialTheme.typography.labelMedium)
                    }
                }
            }
        }
        item { Text("Most played", color = Neon.TextPrimary, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 8.dp)) }
        // Songs never played are filtered out, so fewer than five rows, or none, may appear. Keys
        // carry a most or recent prefix because a song can sit in both lists, and LazyColumn keys
        // must be unique.
        items(musicVm.getMostPlayed().filter { it.playCount > 0 }.take(5), key = { "most${it._id}" }) { song ->
            Row(Modifier.fillMaxWidth()) {
                Text(song.name, color = Neon.TextPrimary, modifier = Modifier.weight(1f))
                Text("${song.playCount} plays", color = Neon.TextSecondary)
            }
        }
        item { Text("Recently played", color = Neon.TextPrimary, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 8.dp)) }
        items(musicVm.getRecentPlayed().take(5), key = { "recent${it._id}" }) { song ->
            Row(Modifier.fillMaxWidth()) {
                Text(song.name, color = Neon.TextPrimary, modifier = Modifier.weight(1f))
                // Each recent row shows the song's lastPlayed value as formatted by the analytics
                // manager.
                Text(analytics.formatDate(song.lastPlayed), color = Neon.TextSecondary)
            }
        }
    }
}
