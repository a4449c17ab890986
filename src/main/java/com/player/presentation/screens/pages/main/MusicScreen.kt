/*
 * The tab is a remembered index: 0 is songs, 1 is playlists and any other value is folders, and
 * the when below draws only the chosen tab. Songs and playlists come from the view model's flows.
 * Folders are not stored; they are counted from song paths on each composition. The create dialog
 * is the same CreatePlaylistDialog Home uses, shown from the local creating flag.
 */
package com.player.presentation.screens.pages.main

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.Folder
import androidx.compose.material.icons.rounded.QueueMusic
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.player.presentation.screens.state.MusicVM
import com.player.presentation.ui.components.EmptyContent
import com.player.presentation.ui.components.MusicListComp
import com.player.presentation.ui.components.decoration.Neon
import com.player.presentation.R
import java.io.File

/**
 * The library in three tabs: songs (a row plays its song), playlists (with favourites and a
 * create row) and folders. A playlist or folder name, with whether it is a folder, goes to
 * [onItemClick].
 */
@Composable
fun MusicScreen(musicVm: MusicVM, onItemClick: (String, Boolean) -> Unit, onFavoriteClick: () -> Unit) {
    val songs by musicVm.songs.collectAsState()
    val playlists by musicVm.playlists.collectAsState()
    // Plain remembered state, so the chosen tab is lost when the screen leaves composition or the
    // activity is recreated.
    val selectedTab = remember { mutableStateOf(0) }
    var creating by remember { mutableStateOf(false) }
    if (creating) {
        // The trailing lambda is onCreate: it saves through the view model, then closes the
        // dialog.
        CreatePlaylistDialog(songs, onDismiss = { creating = false }) { name, cover, ids ->
            musicVm.createPlaylist(name, cover, ids)
            creating = false
        }
    }
    Column(Modifier.fillMaxSize()) {
        TabRow(selectedTabIndex = selectedTab.value, containerColor = Color.Transparent, contentColor = Neon.TextPrimary) {
            listOf("Songs", "Playlists", "Folders").forEachIndexed { index, title ->
                Tab(selected = selectedTab.value == index, onClick = { selectedTab.value = index }) {
                    MusicScreenTabLabel(index, title, selectedTab)
                }
            }
        }
        // Shared by every row of the playlist and folder tabs so the rows sit transparent on the
        // screen background with the Neon text colours.
        val rowColors = ListItemDefaults.colors(containerColor = Color.Transparent, headlineColor = Neon.TextPrimary, supportingColor = Neon.TextSecondary)
        when (selectedTab.value) {
            // An empty library shows a message and an icon instead of an empty list.
            0 -> if (songs.isEmpty()) EmptyContent("No songs on this device yet.", R.drawable.music_outline_icon, Modifier.fillMaxSize())
                else MusicListComp(songs = songs, vm = musicVm)
            1 -> LazyColumn(Modifier.fillMaxSize().padding(horizontal = 12.dp)) {
                item { with(PlaylistTabCreateItem { creating = true }) { invoke() } }
                item {
                    ListItem(
                        headlineContent = { Text("Favourites") },
                        leadingContent = { Icon(Icons.Rounded.Favorite, null, tint = Neon.Magenta) },
                        colors = rowColors,
                        modifier = Modifier.fillMaxWidth().clickable(onClick = onFavoriteClick),
                    )
                }
                // Keyed by playlistId, so two playlists with the same name still get separate
                // rows. A tap passes only the name, with false for not a folder.
                items(playlists, key = { it.playlist.playlistId }) { playlist ->
                    ListItem(
                        headlineContent = { Text(playlist.playlist.name) },
                        supportingContent = { Text("${playlist.songs.size} songs") },
                        leadingContent = { Icon(Icons.Rounded.QueueMusic, null, tint = Neon.Violet) },
                        colors = rowColors,
                        modifier = Modifier.fillMaxWidth().clickable { onItemClick(playlist.playlist.name, false) },
                    )
                }
            }
            else -> {
                // Only the parent directory's last segment is kept: /music/Rock/a.mp3,
                // /music/Rock/b.mp3 and /dl/c.mp3 give {Rock=2, dl=1}. Two same-named folders in
                // different places merge into one entry. A path with no parent, such as an empty
                // one, is dropped by mapNotNull.
                val folders = songs.mapNotNull { File(it.path).parentFile?.name }.groupingBy { it }.eachCount()
                LazyColumn(Modifier.fillMaxSize().padding(horizontal = 12.dp)) {
                    // Sorted so the order is stable between compositions. Natural String order is
                    // case-sensitive, so uppercase names come before lowercase ones.
                    items(folders.keys.sorted()) { folder ->
                        ListItem(
                            headlineContent = { Text(folder) },
                            supportingContent = { Text("${folders[folder]} songs") },
                            leadingContent = { Icon(Icons.Rounded.Folder, null, tint = Neon.Amber) },
                            colors = rowColors,
                            modifier = Modifier.fillMaxWidth().clickable { onItemClick(folder, true) },
                        )
                    }
                }
            }
        }
    }
}
