/*
 * Serializable singleton holding the route string "language" for the language destination.
 */
package com.player.presentation.ui.navigaiton.route

import kotlinx.serialization.Serializable

@Serializable
object Language {
    const val route = "language"
}
