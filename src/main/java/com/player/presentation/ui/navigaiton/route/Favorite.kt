/*
 * Serializable singleton holding the route string "favorite" for the favorite destination.
 */
package com.player.presentation.ui.navigaiton.route

import kotlinx.serialization.Serializable

@Serializable
object Favorite {
    const val route = "favorite"
}
