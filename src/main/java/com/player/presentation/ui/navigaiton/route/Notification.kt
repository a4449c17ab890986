/*
 * Serializable singleton holding the route string "notification" for its destination.
 */
package com.player.presentation.ui.navigaiton.route

import kotlinx.serialization.Serializable

@Serializable
object Notification {
    const val route = "notification"
}
