/*
 * Serializable singleton holding the compile-time navigation route "setting".
 */
package com.player.presentation.ui.navigaiton.route

import kotlinx.serialization.Serializable

@Serializable
object Setting {
    const val route = "setting"
}
