/*
 * Serializable singleton holding the route string "permission" for its destination.
 */
package com.player.presentation.ui.navigaiton.route

import kotlinx.serialization.Serializable

@Serializable
object Permission {
    const val route = "permission"
}
