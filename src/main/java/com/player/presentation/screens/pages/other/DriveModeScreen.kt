/*
 * Shows the current song and three oversized transport buttons, all driven by flows from the
 * player manager and the view model. The song shown is found by matching the player's current id
 * against the song list. A button sets showSheet, which brings a modal bottom sheet into
 * composition. The sheet content receives the state holders themselves, including showSheet and
 * selectedTab, rather than their values.
 */
package com.player.presentation.screens.pages.other

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.LibraryMusic
import androidx.compose.material.icons.rounded.SkipNext
import androidx.compose.material.icons.rounded.SkipPrevious
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.player.presentation.R
import com.player.presentation.screens.state.MusicVM
import com.player.presentation.ui.components.decoration.Neon

/** Big, glanceable transport for the road, and a sheet to pick what to play. */
@Composable
fun DriveModeScreen(musicVm: MusicVM) {
    val pm = musicVm.musicUc.playerManager
    val songs = musicVm.songs.collectAsState()
    val playlists = musicVm.playlists.collectAsState()
    val favorites = musicVm.favorites.collectAsState()
    val currentId = pm.currentSongId.collectAsState()
    val isPlaying = pm.isPlaying.collectAsState()
    val showSheet = remember { mutableStateOf(false) }
    val selectedTab = remember { mutableStateOf(0) }
    // Null when the current id matches no song in the list, which falls back to the prompt text
    // and an empty artist line.
    val song = songs.value.firstOrNull { it._id == currentId.value }

    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(song?.name ?: "Pick something to play", color = Neon.TextPrimary, fontSize = 30.sp, fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center, maxLines = 2, overflow = TextOverflow.Ellipsis)
        Text(song?.artist.orEmpty(), color = Neon.TextSecondary, fontSize = 20.sp)
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
            // Each button is larger than its icon (96 dp around 80 dp, and 128 around 120 for
            // play), so the touch target reaches beyond the drawn glyph.
            IconButton(onClick = pm::playPreviousSong, modifier = Modifier.size(96.dp)) {
                Icon(Icons.Rounded.SkipPrevious, "Previous", tint = Neon.TextPrimary, modifier = Modifier.size(80.dp))
            }
            IconButton(onClick = pm::playPause, modifier = Modifier.size(128.dp)) {
                // Color.Unspecified draws the play and pause drawables in their own colours
                // instead of tinting them.
                Icon(painterResource(if (isPlaying.value) R.drawable.pause_icon else R.drawable.play_icon),
                    if (isPlaying.value) "Pause" else "Play", tint = Color.Unspecified, modifier = Modifier.size(120.dp))
            }
            IconButton(onClick = pm::playNextSong, modifier = Modifier.size(96.dp)) {
                Icon(Icons.Rounded.SkipNext, "Next", tint = Neon.TextPrimary, modifier = Modifier.size(80.dp))
            }
        }
        Button(onClick = { showSheet.value = true }, modifier = Modifier.fillMaxWidth()) {
            Icon(Icons.Rounded.LibraryMusic, null)
            Text("  Choose music", fontSize = 20.sp)
        }
    }
    // The sheet exists only while showSheet is true; dismissing it sets the flag back to false,
    // which removes it from composition.
    if (showSheet.value) {
        ModalBottomSheet(onDismissRequest = { showSheet.value = false }) {
            // Handing over State objects lets the sheet content read the current songs, playlists
            // and favourites and set showSheet and selectedTab. Because selectedTab is remembered
            // here, the chosen tab persists while the sheet is closed and reopened, as long as
            // this screen stays composed.
            with(DriveModeScreenSheetContent(playlists, musicVm, favorites, songs, selectedTab, showSheet)) { invoke() }
        }
    }
}

/** One song in the drive-mode picker, large enough to hit at a glance. */
@Composable
fun DriveListRow(title: String, artist: String, onClick: () -> Unit) {
    // clickable comes before padding, so the padded margin is part of the tap area, not just the
    // text.
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp)) {
        Text(title, style = MaterialTheme.typography.titleMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text(artist, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant, maxLines = 1)
    }
}
