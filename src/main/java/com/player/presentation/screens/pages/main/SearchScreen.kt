/*
 * Filters the song list reactively: the collected songs, the typed query and the two chip choices
 * together key one remembered computation. Its result either fills MusicListComp or, when empty,
 * gives an EmptyContent message chosen by whether anything was typed. Every chip tap writes local
 * state, which recomposes the screen and recomputes the list.
 */
package com.player.presentation.screens.pages.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.player.presentation.R
import com.player.presentation.screens.state.MusicVM
import com.player.presentation.ui.components.EmptyContent
import com.player.presentation.ui.components.MusicListComp

/**
 * Filters the library as the user types, by title, artist or album (or all three), sorted as
 * picked. An empty query lists nothing.
 */
@Composable
fun SearchScreen(musicVm: MusicVM, onBack: () -> Unit) {
    val songs by musicVm.songs.collectAsState()
    var query by remember { mutableStateOf("") }
    var filter by remember { mutableStateOf(SearchFilter.All) }
    var sort by remember { mutableStateOf(SearchSort.Default) }
    // Recomputed only when one of its four keys changes; any other recomposition reuses the last
    // list.
    val results = remember(songs, query, filter, sort) {
        // Trimming makes a query of only spaces count as empty, so it lists nothing; "  beat "
        // searches for "beat".
        val q = query.trim()
        if (q.isEmpty()) emptyList()
        else songs.filter {
            when (filter) {
                // Passing true to contains ignores case, so under All the query "beat" matches a
                // song whose artist is "Beatles", even if the title and album don't match.
                SearchFilter.All -> listOf(it.name, it.artist, it.album).any { f -> f.contains(q, true) }
                SearchFilter.Title -> it.name.contains(q, true)
                SearchFilter.Artist -> it.artist.contains(q, true)
                SearchFilter.Album -> it.album.contains(q, true)
            }
        }.let { found ->
            when (sort) {
                // Keeps the order in which the songs flow delivers them.
                SearchSort.Default -> found
                // Both sorts put the largest value first; sortedByDescending is stable, so ties
                // keep their library order.
                SearchSort.SizeDesc -> found.sortedByDescending { it.size }
                SearchSort.Newest -> found.sortedByDescending { it.dateAdded }
            }
        }
    }
    Column(Modifier.fillMaxSize().padding(horizontal = 12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back") }
            OutlinedTextField(
                value = query,
                onValueChange = { query = it },
                placeholder = { Text("Search songs, artists, albums") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
        }
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(vertical = 8.dp)) {
            // A chip is selected only when its entry equals the current choice, so one filter chip
            // and one sort chip show as selected; both groups share this one scrolling row.
            items(SearchFilter.entries) { FilterChip(filter == it, { filter = it }, label = { Text(it.label) }) }
            items(SearchSort.entries) { FilterChip(sort == it, { sort = it }, label = { Text(it.label) }) }
        }
        // Whitespace-only input passes isBlank here and was trimmed to empty above, so it shows
        // the typing prompt rather than "No songs match".
        if (results.isEmpty()) EmptyContent(if (query.isBlank()) "Type to search your library." else "No songs match \"$query\".", R.drawable.search_outline_icon, Modifier.fillMaxSize())
        else MusicListComp(songs = results, vm = musicVm)
    }
}
