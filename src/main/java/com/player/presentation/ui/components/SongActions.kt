package com.player.presentation.ui.components

import com.player.core.database.table.OfflineMusicTable

/**
 * Each callback receives the song row the chosen action applies to.
 */
class SongActions(
    val favorite: (OfflineMusicTable) -> Unit,
    val rename: (OfflineMusicTable) -> Unit,
    val delete: (OfflineMusicTable) -> Unit,
    val addToPlaylist: (OfflineMusicTable) -> Unit,
    val addToQueue: (OfflineMusicTable) -> Unit,
    val share: (OfflineMusicTable) -> Unit
)
