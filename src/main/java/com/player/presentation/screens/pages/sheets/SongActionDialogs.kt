/*
 * Defines the song-action popups: a rename dialog, a delete confirmation and a playlist picker
 * sheet, plus two small text slots for reuse elsewhere. The rename and delete dialogs both draw
 * their frame through the private NeonDialog wrapper and pass it only an accent colour and their
 * column content. Each popup only reports the user's choice through its callbacks and never hides
 * itself. The caller must stop composing it after onConfirm, onPick or onDismiss, or it stays on
 * screen. Text and colours come from the Neon palette, and the delete dialog also uses two hex
 * reds of its own.
 */
package com.player.presentation.screens.pages.sheets

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DeleteForever
import androidx.compose.material.icons.rounded.LibraryMusic
import androidx.compose.material.icons.rounded.PlaylistAdd
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.player.core.database.table.PlaylistWithSongs
import com.player.presentation.ui.components.decoration.Neon
import com.player.presentation.ui.components.decoration.neonGlow
import com.player.presentation.ui.components.decoration.NeonGradientButton
import com.player.presentation.ui.components.decoration.NeonSheet
import com.player.presentation.ui.components.decoration.NeonSheetDivider
import com.player.presentation.ui.components.decoration.NeonSheetHint
import com.player.presentation.ui.components.decoration.NeonSheetItem
import com.player.presentation.ui.components.decoration.NeonSheetReveal
import com.player.presentation.ui.components.decoration.NeonSheetTitle
import com.player.presentation.ui.components.decoration.RegisterOverlay

/** Deep panel surface shared by every song dialog. */
private val DialogSurface = Color(0xFF0C0F22)

/** Shared Neon dialog chrome — rounded deep panel rim-lit in [accent]. */
@Composable
private fun NeonDialog(
    onDismiss: () -> Unit,
    accent: Color,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Runs in the caller's composition, outside the Dialog window, each time this wrapper is
    // composed.
    RegisterOverlay()
    // Back presses and taps outside the panel go to onDismiss; the wrapper keeps no visibility
    // state of its own.
    Dialog(onDismissRequest = onDismiss) {
        // Modifier order matters here: neonGlow comes before clip, so the glow is not cut by the
        // rounded clip, while the background and border after it are. Padding comes last, so
        // content sits 22dp inside the border.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .neonGlow(accent, radius = 26.dp, strokeWidth = 30.dp, intensity = 0.45f)
                .clip(RoundedCornerShape(26.dp))
                .background(DialogSurface)
                .border(1.dp, accent.copy(alpha = 0.32f), RoundedCornerShape(26.dp))
                .padding(22.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = content,
        )
    }
}

/** Rename a song — a full name field in the Neon palette. */
@Composable
fun RenameSongDialog(
    initialName: String,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // The field starts from initialName only on first composition and is restored after
    // configuration changes; a later change to initialName while the dialog is open does not reset
    // the typed text.
    var value by rememberSaveable { mutableStateOf(initialName) }
    val accent = Neon.Amber
    NeonDialog(onDismiss, accent) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(13.dp))
                    .background(
                        Brush.linearGradient(
                            colors = listOf(accent.copy(alpha = 0.34f), accent.copy(alpha = 0.10f)),
                        ),
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // Decorative badge beside the title, so it has no content description; the delete
                // dialog repeats this layout with its own icon and accent.
                Icon(imageVector = Icons.Rounded.LibraryMusic, contentDescription = null, modifier = Modifier.size(20.dp), tint = accent)
            }
            Spacer(Modifier.width(13.dp))
            Text("Rename track", color = Neon.TextPrimary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        }
        Spacer(Modifier.height(18.dp))
        // Recolor the selection handles/highlight for this dialog only.
        CompositionLocalProvider(
            LocalTextSelectionColors provides TextSelectionColors(
                handleColor = accent,
                backgroundColor = accent.copy(alpha = 0.35f),
            ),
        ) {
            // singleLine stops Enter from adding a newline; no keyboard action is wired, so saving
            // happens only through the Save button.
            OutlinedTextField(
                value = value,
                onValueChange = { value = it },
                singleLine = true,
                shape = RoundedCornerShape(16.dp),
                modifier = Modifier.fillMaxWidth(),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Neon.TextPrimary,
                    unfocusedTextColor = Neon.TextPrimary,
                    cursorColor = accent,
                    focusedBorderColor = accent,
                    unfocusedBorderColor = Color.White.copy(alpha = 0.22f),
                    focusedContainerColor = Color.White.copy(alpha = 0.05f),
                    unfocusedContainerColor = Color.White.copy(alpha = 0.04f),
                ),
            )
        }
        Spacer(Modifier.height(20.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), modifier = Modifier.fillMaxWidth()) {
            // Cancel goes through the same onDismiss as a back press, so the caller cannot tell
            // the two apart.
            NeonGradientButton(
                text = "Cancel",
                onClick = onDismiss,
                gradient = listOf(Color.White.copy(alpha = 0.14f), Color.White.copy(alpha = 0.08f)),
                glow = Color.Transparent,
                modifier = Modifier.weight(1f),
                height = 48.dp,
                corner = 24.dp,
            )
            // Save is enabled only for a changed, non-blank name; with initialName "Intro",
            // "Intro" and "   " are rejected, while "Intro 2" or " Intro" pass. The value goes to
            // onConfirm exactly as typed, with no trimming.
            NeonGradientButton(
                text = "Save",
                onClick = { onConfirm(value) },
                enabled = value.isNotBlank() && value != initialName,
                gradient = listOf(accent, Neon.Magenta),
                glow = accent,
                modifier = Modifier.weight(1f),
                height = 48.dp,
                corner = 24.dp,
            )
        }
    }
}

/** Confirm permanent deletion of a song. */
@Composable
fun DeleteSongDialog(
    songName: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // This red drives the badge tint, the rim border, the outer glow and the first stop of the
    // Delete button gradient.
    val accent = androidx.compose.ui.graphics.Color(0xFFFF6B6B)   // destructive
    NeonDialog(onDismiss, accent) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(13.dp))
                    .background(
                        Brush.linearGradient(
                            colors = listOf(accent.copy(alpha = 0.34f), accent.copy(alpha = 0.10f)),
                        ),
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Icon(imageVector = Icons.Rounded.DeleteForever, contentDescription = null, modifier = Modifier.size(20.dp), tint = accent)
            }
            Spacer(Modifier.width(13.dp))
            Text("Delete track?", color = Neon.TextPrimary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        }
        Spacer(Modifier.height(14.dp))
        // The song name is shown inside typographic quotes exactly as passed in, with no length
        // limit, so a long name wraps over several lines.
        Text(
            text = "“$songName” will be permanently removed from this device. This cannot be undone.",
            color = Neon.TextSecondary,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(Modifier.height(20.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), modifier = Modifier.fillMaxWidth()) {
            // "Keep" is the dismiss path, the same as Cancel in the rename dialog.
            NeonGradientButton(
                text = "Keep",
                onClick = onDismiss,
                gradient = listOf(Color.White.copy(alpha = 0.14f), Color.White.copy(alpha = 0.08f)),
                glow = Color.Transparent,
                modifier = Modifier.weight(1f),
                height = 48.dp,
                corner = 24.dp,
            )
            // Delete calls onConfirm straight away; this dialog is the only confirmation step, so
            // any further safeguard belongs to the caller.
            NeonGradientButton(
                text = "Delete",
                onClick = onConfirm,
                gradient = listOf(accent, androidx.compose.ui.graphics.Color(0xFFB91C1C)),
                glow = accent,
                modifier = Modifier.weight(1f),
                height = 48.dp,
                corner = 24.dp,
            )
        }
    }
}

/** Pick the playlist to add a song to. */
@Composable
fun AddToPlaylistSheet(
    playlists: List<PlaylistWithSongs>,
    onPick: (PlaylistWithSongs) -> Unit,
    onDismiss: () -> Unit,
) {
    // Built on NeonSheet rather than NeonDialog, so it has a different frame from the two dialogs
    // above, with indigo as its accent.
    NeonSheet(onDismiss = onDismiss, accent = Neon.Indigo) {
        // Only the title and the empty-state hint are wrapped in NeonSheetReveal, with indices 0
        // and 1; the list rows are not wrapped.
        NeonSheetReveal(0, Modifier.fillMaxWidth()) {
            NeonSheetTitle("Add to playlist", Icons.Rounded.PlaylistAdd)
        }
        NeonSheetDivider()
        // With no playlists, only the hint is shown and onPick can never fire; the user can only
        // dismiss.
        if (playlists.isEmpty()) {
            NeonSheetReveal(1, Modifier.fillMaxWidth()) {
                NeonSheetHint("No playlists yet — create one first.")
            }
        } else {
            // The cap keeps a long playlist list scrolling inside the sheet at up to 380dp, while
            // a short list takes only the height it needs.
            LazyColumn(modifier = Modifier.heightIn(max = 380.dp)) {
                // Rows are keyed by playlistId, so keys must be unique within the list; Compose
                // rejects duplicate keys in a lazy list. Stable keys also keep each row matched to
                // its playlist when the list changes.
                items(playlists, key = { it.playlist.playlistId }) { p ->
                    NeonSheetItem(
                        icon = Icons.Rounded.PlaylistAdd,
                        label = p.playlist.name,
                        onClick = { onPick(p) },
                        accent = Neon.Indigo,
                    ) {
                        // The trailing text is the playlist's current song count, for example "12"
                        // for a playlist holding twelve songs; it says nothing about whether this
                        // song is already in it.
                        Text(
                            "${p.songs.size}",
                            color = Neon.TextMuted,
                            style = MaterialTheme.typography.labelMedium,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Held as a composable lambda value so it can be passed into a title slot; the 26dp side padding
 * is applied here rather than by the host.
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
 * Empty-state text for a slot-based host; its wording points to the Music tab, unlike the shorter
 * hint shown inside AddToPlaylistSheet.
 */
internal val noPlaylistsMessage: @Composable () -> Unit = {
    Text(
        text = "You have no playlists yet. Create one from the Music tab first.",
        modifier = Modifier.padding(horizontal = 26.dp, vertical = 12.dp),
        color = Neon.TextSecondary,
        style = MaterialTheme.typography.bodyMedium,
    )
}
