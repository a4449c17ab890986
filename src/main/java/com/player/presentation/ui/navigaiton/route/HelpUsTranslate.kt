/*
 * Serializable singleton holding the route string "help_us_translate" for its destination.
 */
package com.player.presentation.ui.navigaiton.route

import kotlinx.serialization.Serializable

@Serializable
object HelpUsTranslate {
    const val route = "help_us_translate"
}
