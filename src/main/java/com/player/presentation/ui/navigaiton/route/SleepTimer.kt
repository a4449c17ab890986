/*
 * Serializable singleton that exposes the navigation route constant "sleep_timer".
 */
package com.player.presentation.ui.navigaiton.route

import kotlinx.serialization.Serializable

@Serializable
object SleepTimer {
    const val route = "sleep_timer"
}
