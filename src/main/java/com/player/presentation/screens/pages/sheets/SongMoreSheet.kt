/*
 * Shows a bottom sheet of song actions: a header with artwork, title and subtitle, then six
 * tappable action rows. Each row wraps its callback so the callback runs first and onDismiss runs
 * second. The caller owns all the song data and the favourite state, and passes them in as plain
 * values. The sheet only reports taps and never changes that data itself.
 */
package com.player.presentation.screens.pages.sheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.DriveFileRenameOutline
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.FavoriteBorder
import androidx.compose.material.icons.rounded.PlaylistAdd
import androidx.compose.material.icons.rounded.QueueMusic
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.player.presentation.R
import com.player.presentation.ui.components.decoration.Neon
import com.player.presentation.ui.components.decoration.NeonSheet
import com.player.presentation.ui.components.decoration.NeonSheetDivider
import com.player.presentation.ui.components.decoration.NeonSheetItem
import com.player.presentation.ui.components.decoration.NeonSheetReveal
import com.player.presentation.ui.components.decoration.neonGlow

/**
 * Every action callback defaults to a no-op, so a row whose callback is not passed still shows and
 * still closes the sheet. Only onDismiss is required. The state parameter defaults to a remembered
 * sheet state, and a caller can pass its own to open or hide the sheet from outside.
 */
@Composable
fun SongMoreSheet(
    modifier: Modifier = Modifier,
    title: String = "",
    subtitle: String = "",
    imageModel: Any? = null,
    isFavorite: Boolean = false,
    onFavorite: () -> Unit = {},
    onRename: () -> Unit = {},
    onDelete: () -> Unit = {},
    onShare: () -> Unit = {},
    onAddToPlaylist: () -> Unit = {},
    onAddToQueue: () -> Unit = {},
    onDismiss: () -> Unit,
    state: SheetState = rememberModalBottomSheetState()
) {
    // NeonSheet receives the same onDismiss that the action rows call, so closing by gesture and
    // closing after an action go through one callback.
    NeonSheet(
        modifier = modifier,
        onDismiss = onDismiss,
        sheetState = state,
        accent = Neon.Violet
    ) {
        // The header takes index 0, and the action rows below take 1 through 6 in display order.
        NeonSheetReveal(
            index = 0,
            modifier = Modifier.fillMaxWidth()
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null imageModel falls back to the live_thum drawable. The placeholder and the
                // error image use that same drawable, so one picture shows while loading, on a
                // failed load and when no model is given. Because neonGlow comes before clip in
                // the modifier chain, the rounded clip does not cut the glow.
                AsyncImage(
                    model = imageModel ?: R.drawable.live_thum,
                    contentDescription = null,
                    modifier = Modifier
                        .neonGlow(Neon.Violet, radius = 12.dp, strokeWidth = 16.dp, intensity = 0.45f)
                        .size(52.dp)
                        .clip(RoundedCornerShape(12.dp)),
                    placeholder = painterResource(R.drawable.live_thum),
                    error = painterResource(R.drawable.live_thum),
                    contentScale = ContentScale.Crop
                )
                Spacer(modifier = Modifier.size(14.dp))
                // weight(1f) gives the text column whatever width remains after the 52dp image and
                // the 14dp spacer. A long title therefore ends in an ellipsis instead of pushing
                // the row wider.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // With the default empty title, this still takes one line of height, so the
                    // header layout stays the same.
                    Text(
                        text = title,
                        style = MaterialTheme.typography.titleSmall,
                        fontWeight = FontWeight.Bold,
                        color = Neon.TextPrimary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    Text(
                        text = subtitle,
                        style = MaterialTheme.typography.labelMedium,
                        color = Neon.TextSecondary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }

        // The favourite row below picks both its icon and its label from isFavorite. Since the
        // sheet never flips that flag, the new value must come back from the caller.
        NeonSheetDivider()

        // Every action closes the sheet after running
        NeonSheetItem(
            icon = if (isFavorite) Icons.Rounded.Favorite else Icons.Rounded.FavoriteBorder,
            label = if (isFavorite) "Remove from Favourites" else "Add to Favourites",
            onClick = remember(onFavorite, onDismiss) { { onFavorite(); onDismiss() } },
            index = 1,
            accent = Neon.Magenta
        )
        // remember is keyed on both callbacks, so the wrapping lambda is rebuilt only when either
        // callback changes. If the caller passes new lambda instances on every recomposition, a
        // new wrapper is made each time.
        NeonSheetItem(
            icon = Icons.Rounded.QueueMusic,
            label = "Add to Queue",
            onClick = remember(onAddToQueue, onDismiss) { { onAddToQueue(); onDismiss() } },
            index = 2,
            accent = Neon.Cyan
        )
        NeonSheetItem(
            icon = Icons.Rounded.PlaylistAdd,
            label = "Add to Playlist",
            onClick = remember(onAddToPlaylist, onDismiss) { { onAddToPlaylist(); onDismiss() } },
            index = 3,
            accent = Neon.Indigo
        )
        NeonSheetItem(
            icon = Icons.Rounded.Share,
            label = "Share",
            onClick = remember(onShare, onDismiss) { { onShare(); onDismiss() } },
            index = 4,
            accent = Neon.Blue
        )
        NeonSheetItem(
            icon = Icons.Rounded.DriveFileRenameOutline,
            label = "Rename",
            onClick = remember(onRename, onDismiss) { { onRename(); onDismiss() } },
            index = 5,
            accent = Neon.Amber
        )
        // The danger row sets isDanger instead of an accent colour. A tap calls onDelete straight
        // away and then closes the sheet, so any confirmation step has to live in the caller's
        // onDelete.
        NeonSheetItem(
            icon = Icons.Rounded.Delete,
            label = "Delete from device",
            onClick = remember(onDelete, onDismiss) { { onDelete(); onDismiss() } },
            index = 6,
            isDanger = true
        )
    }
}
