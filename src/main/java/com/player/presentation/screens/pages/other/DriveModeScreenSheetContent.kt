/*
 * Shows a three-tab picker for playlists, favorites and all songs. The caller owns the selectedTab
 * state, and the list below reads it to choose which data set to show. Tapping an entry passes it
 * to the MusicVM selection method for that tab, then sets showSheet to false, so the sheet closes
 * after each pick. All inputs are Compose State objects, so a change to any list or to the tab
 * index recomposes this content.
 */
package com.player.presentation.screens.pages.other

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.player.core.database.table.OfflineMusicTable
import com.player.core.database.table.PlaylistWithSongs
import com.player.presentation.screens.state.MusicVM

internal class DriveModeScreenSheetContent(
    private val playlists: State<List<PlaylistWithSongs>>,
    private val vm: MusicVM,
    private val favorites: State<List<OfflineMusicTable>>,
    private val songs: State<List<OfflineMusicTable>>,
    private val selectedTab: MutableState<Int>,
    private val showSheet: MutableState<Boolean>,
) {
    /**
     * Declared as a ColumnScope extension, so it can only be called inside a Column-like scope,
     * where the TabRow and the LazyColumn stack vertically.
     */
    @Composable
    fun ColumnScope.invoke() {
        // The position of each title is its tab index (Playlists 0, Favorites 1, All Songs 2), and
        // the when branches below rely on this order.
        val tabs = listOf("Playlists", "Favorites", "All Songs")
        TabRow(
            selectedTabIndex = selectedTab.value,
            containerColor = Color.Transparent,
            contentColor = MaterialTheme.colorScheme.primary
        ) {
            // Each tab's index is written into selectedTab on click; that write recomposes both
            // the highlighted tab and the list content.
            tabs.forEachIndexed { idx, title ->
                Tab(
                    selected = selectedTab.value == idx,
                    onClick = { selectedTab.value = idx },
                    text = { Text(title) }
                )
            }
        }
        // The fixed 360.dp height gives the lazy list a bounded size inside the column, so long
        // lists scroll within it.
        LazyColumn(modifier = Modifier
            .fillMaxWidth()
            .height(360.dp)) {
            // Only 0 and 1 have their own branches; 2 and any other value fall through to the
            // all-songs list.
            when (selectedTab.value) {
                0 -> {
                    // One card per playlist; a tap selects the whole playlist through the view
                    // model.
                    items(playlists.value) { playlist ->
                        ElevatedCard(
                            onClick = {
                                vm.selectPlaylist(playlist)
                                showSheet.value = false
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 4.dp),
                            shape = MaterialTheme.shapes.large,
                            elevation = CardDefaults.elevatedCardElevation(defaultElevation = 2.dp),
                            colors = CardDefaults.elevatedCardColors(
                                containerColor = MaterialTheme.colorScheme.surface
                            )
                        ) {
                            Row(
                                modifier = Modifier.padding(
                                    horizontal = 12.dp,
                                    vertical = 10.dp
                                ), verticalAlignment = Alignment.CenterVertically
                            ) {
                            }
                        }
                    }
                }

                1 -> {
                    items(favorites.value) { song ->
                        DriveListRow(song.name, song.artist) {
                            // Favorites go through selectFavoriteSong rather than selectSong.
                            vm.selectFavoriteSong(song)
                            showSheet.value = false
                        }
                    }
                }

                else -> {
                    items(songs.value) { song ->
                        DriveListRow(song.name, song.artist) {
                            vm.selectSong(song)
                            // As in the other tabs, the sheet closes only after the view model has
                            // received the selection.
                            showSheet.value = false
                        }
                    }
                }
            }
        }
    }
}
