/*
 * Serializable singleton holding the route string "home" for the home destination.
 */
package com.player.presentation.ui.navigaiton.route

import kotlinx.serialization.Serializable

@Serializable
object Home {
    const val route = "home"
}
