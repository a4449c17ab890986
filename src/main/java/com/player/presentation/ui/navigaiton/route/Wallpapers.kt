/*
 * Serializable singleton holding the fixed navigation route string "wallpapers".
 */
package com.player.presentation.ui.navigaiton.route

import kotlinx.serialization.Serializable

@Serializable
object Wallpapers {
    const val route = "wallpapers"
}
