/*
 * Serializable singleton holding the route string "drive_mode" for the drive-mode destination.
 */
package com.player.presentation.ui.navigaiton.route

import kotlinx.serialization.Serializable

@Serializable
object DriveMode {
    const val route = "drive_mode"
}
