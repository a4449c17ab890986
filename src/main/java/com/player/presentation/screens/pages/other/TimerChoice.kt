/*
 * Pairs a sleep timer option with the label and icon shown for it.
 */
package com.player.presentation.screens.pages.other

import androidx.compose.ui.graphics.vector.ImageVector
import com.player.presentation.screens.state.usecase.SleeperUc

internal data class TimerChoice(
    val option: SleeperUc.SleepTimerOption,
    val label: String,
    val icon: ImageVector,
)
