/*
 * Card and picker pieces for the library. The private Card stacks a 120dp square art box over a
 * one-line title and a subtitle. The three Home cards differ only in text, gradient and art. A
 * suggested card's gradient is chosen by its title's length, so two titles of equal length share
 * colours. The picker helpers at the end each return a lambda that, on every event, builds the
 * real handler (ToggleSongSelection, ToggleSongAndSetCover or SongCheckedChange) with the shared
 * selection list and cover id state.
 */
package com.player.presentation.screens.pages.main

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.QueueMusic
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.player.core.database.table.OfflineMusicTable
import com.player.core.database.table.PlaylistWithSongs
import com.player.presentation.R
import com.player.presentation.ui.components.decoration.Neon
import com.player.presentation.ui.components.decoration.neonGlass
import com.player.presentation.utils.getSongUri

/**
 * Used for the card width, its art box and the playlist cover image, so the cover fills the box
 * exactly.
 */
private val CardSize = 120.dp

@Composable
private fun Card(title: String, subtitle: String, brush: Brush, onClick: () -> Unit, art: @Composable () -> Unit) {
    // Clipping before clickable keeps the tap ripple inside the rounded corners.
    Column(Modifier.width(CardSize).clip(RoundedCornerShape(18.dp)).clickable(onClick = onClick)) {
        // The art is clipped to the same 18dp corner as the card, so images cropped to fill it
        // keep rounded corners.
        Box(Modifier.size(CardSize).clip(RoundedCornerShape(18.dp)).background(brush), contentAlignment = Alignment.Center) { art() }
        Text(title, color = Neon.TextPrimary, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(top = 6.dp))
        Text(subtitle, color = Neon.TextSecondary, style = MaterialTheme.typography.labelSmall)
    }
}

/** A suggested list on Home (recently played, most played, …) with its song count. */
@Composable
fun DefaultPlaylistCard(title: String, count: Int, onClick: () -> Unit) =
    Card(title, "$count songs", Brush.linearGradient(Neon.gradientAt(title.length)), onClick) {
        Icon(Icons.Rounded.QueueMusic, null, tint = Neon.TextPrimary, modifier = Modifier.size(40.dp))
    }

/** One of the user's playlists, shown with its cover. */
@Composable
fun HomePlaylistCard(playlist: PlaylistWithSongs, onClick: () -> Unit) =
    Card(playlist.playlist.name, "${playlist.songs.size} songs", Brush.linearGradient(Neon.gradientAt(0)), onClick) {
        // When cover is null the bundled live_thum drawable is loaded instead; placeholder and
        // error use the same image while loading or when the cover's artwork fails.
        AsyncImage(
            model = playlist.playlist.cover?.getSongUri() ?: R.drawable.live_thum,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            placeholder = painterResource(R.drawable.live_thum),
            error = painterResource(R.drawable.live_thum),
            modifier = Modifier.size(CardSize),
        )
    }

/** The "+" card that opens the new-playlist dialog from Home. */
@Composable
fun AddPlaylistCard(onClick: () -> Unit) =
    Card("New playlist", "Create", Brush.linearGradient(Neon.gradientAt(5)), onClick) {
        Icon(Icons.Rounded.Add, "New playlist", tint = Neon.TextPrimary, modifier = Modifier.size(40.dp))
    }

/** The row that opens the new-playlist dialog from the playlists tab. */
@Composable
fun CreatePlaylistCard(onCreate: () -> Unit) {
    // The vertical padding spaces rows outside the glass and the tap area. The 16dp padding comes
    // after clickable, so the whole padded box responds to taps.
    Box(
        Modifier.fillMaxWidth().padding(vertical = 6.dp).neonGlass(16.dp, Neon.Violet, 0.15f).clickable(onClick = onCreate).padding(16.dp),
    ) {
        Text("+  Create playlist", color = Neon.TextPrimary, fontWeight = FontWeight.SemiBold)
    }
}

/** A song's artwork in the playlist picker; [selected] marks the chosen cover. */
@Composable
fun CoverImageView(path: String, size: Dp = 40.dp, onClick: () -> Unit, selected: Boolean) {
    // Selection adds a 2dp primary-colour border with the same 8dp corner as the clip, so the
    // border follows the rounded image; unselected covers get no border.
    AsyncImage(
        model = path.getSongUri(),
        contentDescription = "Use as cover",
        contentScale = ContentScale.Crop,
        placeholder = painterResource(R.drawable.live_thum),
        error = painterResource(R.drawable.live_thum),
        modifier = Modifier.size(size).clip(RoundedCornerShape(8.dp))
            .then(if (selected) Modifier.border(2.dp, MaterialTheme.colorScheme.primary, RoundedCornerShape(8.dp)) else Modifier)
            .clickable(onClick = onClick),
    )
}

/** Tapping a picker row: the song joins or leaves the selection. */
internal fun ToggleTrackAction(isSelected: Boolean, selected: SnapshotStateList<Long>, item: OfflineMusicTable, coverId: MutableState<Long?>): () -> Unit =
    { ToggleSongSelection(isSelected, selected, item, coverId)() }

/** Tapping a picker row's artwork: the song joins the selection and becomes the cover. */
internal fun SelectTrackAction(isSelected: Boolean, selected: SnapshotStateList<Long>, item: OfflineMusicTable, coverId: MutableState<Long?>): () -> Unit =
    { ToggleSongAndSetCover(isSelected, selected, item, coverId)() }

/** A picker row's checkbox. */
internal fun ToggleTrackCheckbox(selected: SnapshotStateList<Long>, item: OfflineMusicTable, coverId: MutableState<Long?>): (Boolean) -> Unit =
    { checked -> SongCheckedChange(selected, item, coverId)(checked) }
