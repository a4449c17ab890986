/*
 * Serializable singleton holding the route string "interest" for the interest destination.
 */
package com.player.presentation.ui.navigaiton.route

import kotlinx.serialization.Serializable

@Serializable
object Interest {
    const val route = "interest"
}
