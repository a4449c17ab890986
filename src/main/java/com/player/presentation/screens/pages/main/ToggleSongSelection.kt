/*
 * Flips one song's selection using the checked flag captured when the object was built. A checked
 * song is removed from the shared list and stops being the cover; an unchecked one is added.
 */
package com.player.presentation.screens.pages.main

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.player.core.database.table.OfflineMusicTable

internal class ToggleSongSelection(
    private val isChecked: Boolean,
    private val selected: SnapshotStateList<Long>,
    private val song: OfflineMusicTable,
    private val coverId: MutableState<Long?>
) : Function0<Unit?> {

    override fun invoke(): Unit? {
        // The flag is not re-read from the list, so it reflects the selection at construction
        // time.
        if (isChecked) {
            selected.remove(song._id)
            // An unselected song can no longer be the playlist cover
            if (coverId.value == song._id) {
                coverId.value = null
            }
        } else {
            selected.add(song._id)
        }
        return Unit
    }
}
