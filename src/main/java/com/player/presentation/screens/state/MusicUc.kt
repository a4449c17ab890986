/*
 * Groups four injected collaborators into one data class, so a consumer can receive them all
 * through a single constructor parameter.
 */
package com.player.presentation.screens.state

import com.player.core.analytics.AnalyticsManager
import com.player.presentation.exoplayer.PlayerManager
import com.player.presentation.screens.state.usecase.SleeperUc
import com.player.presentation.screens.state.usecase.VolumeUc
import javax.inject.Inject

data class MusicUc @Inject constructor(
    var  sleeperUc: SleeperUc,
    var volumeUc: VolumeUc,
    var playerManager: PlayerManager,
    var analyticsManager: AnalyticsManager
)
