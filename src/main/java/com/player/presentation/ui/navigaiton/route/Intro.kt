/*
 * Serializable singleton holding the route string "intro" for the intro destination.
 */
package com.player.presentation.ui.navigaiton.route

import kotlinx.serialization.Serializable

@Serializable
object Intro {
    const val route = "intro"
}
