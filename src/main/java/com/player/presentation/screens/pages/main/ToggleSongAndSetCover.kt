/*
 * Makes one song the cover. The song is first added to the selection if the captured flag says it
 * was unchecked, and then its id is written to the cover state.
 */
package com.player.presentation.screens.pages.main

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.player.core.database.table.OfflineMusicTable

internal class ToggleSongAndSetCover(
    private val isChecked: Boolean,
    private val selected: SnapshotStateList<Long>,
    private val song: OfflineMusicTable,
    private val coverId: MutableState<Long?>
) : Function0<Unit?> {

    override fun invoke(): Unit? {
        if (!isChecked) {
            selected.add(song._id)
        }
        // This runs in both cases, so an already selected song also becomes the cover, replacing
        // any previous cover id.
        coverId.value = song._id
        return Unit
    }
}
