/*
 * Serializable singleton holding the route string "music" for the music destination.
 */
package com.player.presentation.ui.navigaiton.route

import kotlinx.serialization.Serializable

@Serializable
object Music {
    const val route = "music"
}
