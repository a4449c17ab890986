/*
 * Binds one song to SongActions as a no-argument callback that passes that song to rename when
 * invoked.
 */
package com.player.presentation.screens.pages.main

import com.player.core.database.table.OfflineMusicTable
import com.player.presentation.ui.components.SongActions

internal class RenameSongAction(
    private val songActions: SongActions,
    private val song: OfflineMusicTable
) : Function0<Unit> {
    override operator fun invoke() {
        songActions.rename(song)
    }
}
