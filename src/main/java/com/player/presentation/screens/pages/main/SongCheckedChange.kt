/*
 * Reacts to one song's checked-state change. A true value adds the song's id to the shared
 * selection list; a false value removes it and clears the cover id if it pointed at that song.
 */
package com.player.presentation.screens.pages.main

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.player.core.database.table.OfflineMusicTable

internal class SongCheckedChange(
    private val selected: SnapshotStateList<Long>,
    private val song: OfflineMusicTable,
    private val coverId: MutableState<Long?>
) : Function1<Boolean, Unit?> {

    override fun invoke(checked: Boolean): Unit? {
        if (checked) {
            // Nothing checks for an existing entry, so checking the same song twice leaves its id
            // in the list twice.
            selected.add(song._id)
        } else {
            selected.remove(song._id)
            // An unselected song can no longer be the playlist cover
            if (coverId.value == song._id) {
                coverId.value = null
            }
        }
        return Unit
    }
}
