/*
 * Shows the favorite songs. The screen collects the view model's favorites, draws a header with a
 * gradient heart badge and the song count, then shows either an empty-state message or the song
 * list. The header only gets the count. The list gets the songs and the same view model. Each
 * change to favorites recomposes both, so the count and the list stay in step.
 */
package com.player.presentation.screens.pages.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.player.presentation.R
import com.player.presentation.screens.state.MusicVM
import com.player.presentation.ui.components.EmptyContent
import com.player.presentation.ui.components.MusicListComp

@Composable
fun FavoriteScreen(modifier: Modifier = Modifier, vm: MusicVM) {
    // collectAsState is called with no initial value, so favorites is a StateFlow. Reading
    // state.value below makes each emission recompose this composable.
    val state = vm.favorites.collectAsState()
    Column(modifier.fillMaxSize()) {
        FavoriteHeader(state.value.size)
        // An empty collection replaces the list with a placeholder that fills the remaining
        // height. For example, zero favorites shows "0 songs" above the message.
        if (state.value.isEmpty()) {
            EmptyContent(
                label = "No favorites yet.\nTap the heart on any song to add it here.",
                icon = R.drawable.heart_outline_icon,
                modifier = Modifier.fillMaxSize()
            )
        } else {
            // The list state is remembered inside this branch, so the scroll position resets
            // whenever favorites become empty and the branch leaves composition.
            MusicListComp(state = rememberLazyListState(), songs = state.value, vm = vm)
        }
    }
}

@Composable
private fun FavoriteHeader(count: Int) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A 52dp badge painted in a 16dp rounded shape, with a gradient from the full primary
        // colour to primary at half alpha.
        Box(
            modifier = Modifier
                .size(52.dp)
                .background(
                    Brush.linearGradient(
                        listOf(MaterialTheme.colorScheme.primary, MaterialTheme.colorScheme.primary.copy(alpha = 0.5f))
                    ),
                    RoundedCornerShape(16.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // The null content description keeps the icon out of accessibility labels, and the
            // title beside it names the section.
            Icon(Icons.Rounded.Favorite, null, tint = Color.White)
        }
        Spacer(Modifier.size(14.dp))
        Column {
            Text("Favorites", style = MaterialTheme.typography.titleLarge,
                color = MaterialTheme.colorScheme.onBackground, fontWeight = FontWeight.Bold)
            Text("$count songs", style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.65f))
        }
    }
}
