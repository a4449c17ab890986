/*
 * Binds one song to MusicVM as a no-argument callback that calls togglePlay with that song when
 * invoked.
 */
package com.player.presentation.screens.pages.main

import com.player.core.database.table.OfflineMusicTable
import com.player.presentation.screens.state.MusicVM

internal class TogglePlaySongAction(
    private val musicVM: MusicVM,
    private val song: OfflineMusicTable
) : Function0<Unit> {
    override operator fun invoke() {
        musicVM.togglePlay(song)
    }
}
