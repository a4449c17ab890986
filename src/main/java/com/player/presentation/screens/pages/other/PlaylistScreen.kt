/*
 * Shows one song collection as a scrolling page: a header with cover art, title, song count and
 * Play/Shuffle buttons, then one row per song. PlaylistScreen picks the list from a user playlist
 * matched by name, from one of several fixed named collections on the view model, or, when
 * isFolder is set, from every song whose file sits in a directory of that name. That single list
 * drives the header count, the cover (taken from its first song) and both play actions, so what is
 * played matches what is shown. PlaylistHeader holds no state and only forwards its two callbacks.
 */
package com.player.presentation.screens.pages.other

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.player.core.database.table.OfflineMusicTable
import com.player.presentation.R
import com.player.presentation.screens.state.MusicVM
import com.player.presentation.ui.components.MusicComp
import com.player.presentation.ui.components.rememberSongActions
import com.player.presentation.utils.getSongUri
import java.io.File

/**
 * Builds the list screen for the collection called name; isFolder switches the lookup from
 * playlists and fixed collections to folder matching.
 */
@Composable
fun PlaylistScreen(
    modifier: Modifier = Modifier,
    vm: MusicVM,
    name: String,
    isFolder: Boolean,
) {
    // Each flow is collected as state, so the screen recomposes whenever the library, the
    // playlists, the current song or the playing flag changes.
    val allSongs by vm.songs.collectAsState()
    val allPlaylists by vm.playlists.collectAsState()
    val currentSongId by vm.musicUc.playerManager.currentSongId.collectAsState()
    val isPlaying by vm.musicUc.playerManager.isPlaying.collectAsState()

    // A user playlist with the given name takes priority over the fixed names, so a playlist the
    // user called "Most Played" shows its own songs rather than vm.getMostPlayed(). Any other
    // unknown name yields an empty list and a header reading "0 songs". The fixed collections are
    // fetched again on each recomposition, and favorites uses the flow's current value at that
    // moment.
    val songList: List<OfflineMusicTable> = if (!isFolder) {
        allPlaylists.find { it.playlist.name == name }?.songs
            ?: when (name) {
                "Recent Played" -> vm.getRecentPlayed()
                "Latest Added" -> vm.getLatestAdded()
                "Most Played" -> vm.getMostPlayed()
                "Top Artist" -> vm.getTopArtist()
                "Top Album" -> vm.getTopAlbum()
                "Favorite Songs" -> vm.favorites.value
                else -> emptyList()
            }
    } else {
        // Only the immediate parent directory name is compared, so "/sdcard/Music/Rock/a.mp3"
        // matches "Rock", and two different folders both named Rock are merged. Files whose path
        // has no parent never match.
        allSongs.filter { File(it.path).parentFile?.name == name }
    }

    val listState = rememberLazyListState()
    // An empty list gives a null cover, which makes the header fall back to the gradient block.
    val firstSong = songList.firstOrNull()
    val imageUri = firstSong?.path?.getSongUri()

    val actions = rememberSongActions(vm)

    LazyColumn(
        modifier = modifier.fillMaxSize(),
        state = listState
    ) {
        // The header is the first lazy item rather than a fixed element, so it scrolls away with
        // the songs.
        item {
            // Play passes the list in its displayed order. Shuffle passes a new shuffled copy on
            // every click, so the on-screen order stays unchanged.
            PlaylistHeader(
                title = name,
                count = songList.size,
                coverModel = imageUri,
                onPlay = { vm.musicUc.playerManager.playPlaylistSong(songList) },
                onShuffle = { vm.musicUc.playerManager.playPlaylistSong(songList.shuffled()) }
            )
        }

        // Rows are keyed by _id so row state follows songs when the list changes. LazyColumn
        // requires these keys to be unique within songList.
        items(
            songList,
            key = { it._id }
        ) { song ->
            val isCurrent = currentSongId == song._id && isPlaying
            // A row is highlighted only while its song is the current one and playback is running.
            // A paused current song is drawn like any other row.
            MusicComp(
                modifier = Modifier.padding(horizontal = 8.dp),
                title = song.name,
                subTitle = song.artist,
                isFavorite = song.isFavorite,
                source = song.path.getSongUri(),
                isPlaying = isCurrent,
                onFavoriteChange = { actions.favorite(song) },
                onClickItem = { vm.togglePlay(song) },
                onShare = { actions.share(song) },
                onDelete = { actions.delete(song) },
                onAddToPlaylist = { actions.addToPlaylist(song) },
                onAddToQueue = { actions.addToQueue(song) },
                onRename = { actions.rename(song) }
            )
        }
    }
}

/**
 * Draws the 260dp cover block with the title and count over it, followed by a row holding the Play
 * and Shuffle buttons.
 */
@Composable
private fun PlaylistHeader(
    title: String,
    count: Int,
    coverModel: Any?,
    onPlay: () -> Unit,
    onShuffle: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header image / fallback block
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(260.dp)) {
            // A non-null model shows live_thum while loading and also when loading fails. A null
            // model skips loading and shows a primary-colour gradient instead.
            if (coverModel != null) {
                AsyncImage(
                    model = coverModel,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    placeholder = painterResource(R.drawable.live_thum),
                    error = painterResource(R.drawable.live_thum),
                    contentScale = ContentScale.Crop
                )
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            Brush.linearGradient(
                                listOf(
                                    MaterialTheme.colorScheme.primary,
                                    MaterialTheme.colorScheme.primary.copy(alpha = 0.4f)
                                )
                            )
                        ),
                )
            }

            // darkening vertical gradient overlay
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(Color.Black.copy(alpha = 0.2f), Color.Black.copy(alpha = 0.75f))
                        )
                    )
            )

            // Box stacks its children in declaration order, so the image is drawn first, then the
            // darkening overlay, then this text on top, keeping white text readable on bright
            // covers.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Long titles are cut to two lines with an ellipsis so they stay inside the
                // fixed-height cover.
                Text(
                    text = title,
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.headlineMedium
                )
                Text(
                    text = "$count songs",
                    color = Color.White.copy(alpha = 0.8f),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Both buttons use weight 1f, so they split the row width equally after the 12dp gap.
            Button(
                onClick = onPlay,
                modifier = Modifier
                    .weight(1f),
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    contentColor = MaterialTheme.colorScheme.onPrimary
                )
            ) {
                Text("Play")
            }

            OutlinedButton(
                onClick = onShuffle,
                modifier = Modifier
                    .weight(1f),
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.outlinedButtonColors(
                    contentColor = MaterialTheme.colorScheme.onBackground
                )
            ) {
                Text("Shuffle")
            }
        }
    }
}
