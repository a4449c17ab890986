/*
 * Serializable singleton exposing the navigation route constant "volume_booster".
 */
package com.player.presentation.ui.navigaiton.route

import kotlinx.serialization.Serializable

@Serializable
object VolumeBooster {
    const val route = "volume_booster"
}
