package com.player.presentation.screens.pages.sheets

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.player.presentation.ui.components.decoration.Neon

/**
 * Top-level value, so one lambda instance is shared across recompositions instead of being rebuilt
 * each time.
 */
internal val addToPlaylistTitle: @Composable () -> Unit = {
    Text(
        text = "Add to playlist",
        modifier = Modifier.padding(horizontal = 26.dp, vertical = 4.dp),
        color = Neon.TextPrimary,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleMedium,
    )
}

/**
 * Uses wider vertical padding than the title, since this message stands alone in place of the
 * playlist rows.
 */
internal val noPlaylistsMessage: @Composable () -> Unit = {
    Text(
        text = "You have no playlists yet. Create one from the Music tab first.",
        modifier = Modifier.padding(horizontal = 26.dp, vertical = 12.dp),
        color = Neon.TextSecondary,
        style = MaterialTheme.typography.bodyMedium,
    )
}
