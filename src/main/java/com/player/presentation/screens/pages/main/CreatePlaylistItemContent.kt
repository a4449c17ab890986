/*
 * Draws one row of a playlist-building list of offline tracks, showing a thumbnail, the name, the
 * artist and a checkbox. Selection lives in the shared list of selected ids and the cover id state
 * passed in. Both are read during composition, so the row recomposes when either changes. The
 * whole row, the thumbnail and the checkbox each hand that shared state to their own handler
 * object.
 */
package com.player.presentation.screens.pages.main

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.player.core.database.table.OfflineMusicTable
import com.player.presentation.R
import com.player.presentation.utils.getSongUri

/**
 * One instance serves every index of a lazy list, so all rows share the same selection list and
 * cover state.
 */
class CreatePlaylistItemContent(
    private val items: List<OfflineMusicTable>,
    private val selected: SnapshotStateList<Long>,
    private val coverId: MutableState<Long?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie in 0 until items.size, or this throws.
        val item = items[index]
        // The check scans the id list. Reading it here ties this row's recomposition to changes in
        // the selection.
        val isSelected = selected.contains(item._id)
        // A null cover id matches no track, so no thumbnail is outlined.
        val isCover = coverId.value == item._id

        val row = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = remember(isSelected, item) {
                // Keying on isSelected rebuilds the handler whenever selection flips, so it always
                // holds the current flag rather than the one from first composition.
                ToggleTrackAction(isSelected, selected, item, coverId)
            })
            .padding(horizontal = 4.dp, vertical = 6.dp)

        Row(
            modifier = row,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(46.dp)
                    .clip(RoundedCornerShape(10.dp))
                    // Outline the thumbnail of the track chosen as cover
                    .then(
                        if (isCover) Modifier.border(
                            2.dp,
                            MaterialTheme.colorScheme.primary,
                            RoundedCornerShape(10.dp)
                        )
                        else Modifier
                    )
                    .clickable(
                        onClick = remember(isSelected, item) {
                            // This clickable sits inside the row's clickable, so a tap on the
                            // thumbnail reaches this handler rather than the row's. Keys match the
                            // row handler's for the same reason.
                            SelectTrackAction(isSelected, selected, item, coverId)
                        }
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // Placeholder and error share one drawable, so a track with no readable artwork
                // looks the same as one still loading.
                AsyncImage(
                    model = item.path.getSongUri(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    placeholder = painterResource(R.drawable.live_thum),
                    error = painterResource(R.drawable.live_thum),
                    contentScale = ContentScale.Crop
                )
            }

            // Weight 1f gives the text whatever width the thumbnail and checkbox leave, so long
            // names are ellipsized instead of pushing the checkbox out.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 12.dp)
            ) {
                Text(
                    text = item.name,
                    color = MaterialTheme.colorScheme.onSurface,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    text = item.artist,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelSmall
                )
            }

            Checkbox(
                checked = isSelected,
                onCheckedChange = remember(item) {
                    // This handler is keyed only on the item and receives no isSelected flag,
                    // unlike the other two handlers.
                    ToggleTrackCheckbox(selected, item, coverId)
                },
                colors = CheckboxDefaults.colors(checkedColor = MaterialTheme.colorScheme.primary)
            )
        }
    }
}
