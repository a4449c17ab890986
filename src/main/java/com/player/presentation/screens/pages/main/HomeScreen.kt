/*
 * State flows from MusicVM into Compose. songs and playlists are unwrapped with by, while
 * favorites, the current song id and the playing state are passed on as State objects for the
 * children that read them. The For-you cards all go through onSuggested, which fixes the folder
 * flag to false. The create dialog depends on a remembered flag: the playlist row's "+" card sets
 * it, and the dialog's dismiss or create clears it.
 */
package com.player.presentation.screens.pages.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.player.presentation.screens.state.AppVM
import com.player.presentation.screens.state.MusicVM
import com.player.presentation.ui.components.DummeySearchComp
import com.player.presentation.ui.components.ProfileToolbar
import com.player.presentation.ui.components.decoration.Neon
import com.player.presentation.ui.components.rememberSongActions

/**
 * Home: the search pill, the suggested lists, the user's playlists (with the "+" card that creates
 * one) and the library's songs. A list's name, with false for "not a folder", goes to
 * [onPlaylistClick].
 */
@Composable
fun HomeScreen(appVm: AppVM, musicVm: MusicVM, onSearchClick: () -> Unit, onPlaylistClick: (String, Boolean) -> Unit) {
    val songs by musicVm.songs.collectAsState()
    val playlists by musicVm.playlists.collectAsState()
    val favorites = musicVm.favorites.collectAsState()
    val currentSongId = musicVm.musicUc.playerManager.currentSongId.collectAsState()
    val isPlaying = musicVm.musicUc.playerManager.isPlaying.collectAsState()
    // Remembered, so the dialog stays open while Home recomposes; PlaylistRowContent receives the
    // same state so its "+" card can open the dialog.
    val showCreate = remember { mutableStateOf(false) }
    val actions = rememberSongActions(musicVm)
    // Suggested lists are never folders, so each suggested card reuses this wrapper instead of
    // passing the flag itself.
    val onSuggested: (String) -> Unit = { onPlaylistClick(it, false) }

    // Create saves through createPlaylist before closing the dialog; dismiss closes it without
    // saving anything.
    if (showCreate.value) {
        CreatePlaylistDialog(
            allSongs = songs,
            onDismiss = { showCreate.value = false },
            onCreate = { name, cover, ids ->
                musicVm.createPlaylist(name, cover, ids)
                showCreate.value = false
            },
        )
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(horizontal = 12.dp),
        contentPadding = PaddingValues(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        item { ProfileToolbar() }
        item { DummeySearchComp(onClick = onSearchClick) }
        item { SectionTitle("For you") }
        item {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                item { with(RecentPlayedItem(musicVm.getRecentPlayed(), onSuggested)) { invoke() } }
                item { with(LatestAddedItem(musicVm.getLatestAdded(), onSuggested)) { invoke() } }
                item { with(MostPlayedItem(musicVm.getMostPlayed(), onSuggested)) { invoke() } }
                item { with(TopArtistItem(musicVm.getTopArtist(), onSuggested)) { invoke() } }
                item { with(TopAlbumItem(musicVm.getTopAlbum(), onSuggested)) { invoke() } }
                // Favorites opens by the FAVORITES name, which is not one of the user's stored
                // playlists, still with false for not a folder.
                item { with(FavoritesItem({ onPlaylistClick(FAVORITES, false) }, favorites)) { invoke() } }
            }
        }
        item { SectionTitle("My playlists") }
        item { PlaylistRowContent(playlists, onPlaylistClick, showCreate)(this) }
        item { SectionTitle("Songs") }
        // Keying by _id keeps each row's state with its song when the list changes. Two songs with
        // the same _id would make LazyColumn throw on the duplicate key.
        items(songs.size, key = { songs[it]._id }) { index ->
            HomeScreenItemContent(songs, actions, musicVm, currentSongId, isPlaying).invoke(this, index)
        }
    }
}

/** The Home card's list name for the favourite songs. */
internal const val FAVORITES = "Favorite Songs"

@Composable
private fun SectionTitle(text: String) {
    // The top padding adds space above each section on top of the column's 8dp item spacing.
    Text(text, color = Neon.TextPrimary, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 12.dp, start = 4.dp))
}
