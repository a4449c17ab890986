/*
 * Serializable singleton holding the route string "music_eq" for its destination.
 */
package com.player.presentation.ui.navigaiton.route

import kotlinx.serialization.Serializable

@Serializable
object MusicEq {
    const val route = "music_eq"
}
