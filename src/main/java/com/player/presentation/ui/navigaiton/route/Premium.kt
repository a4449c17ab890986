/*
 * Serializable singleton holding the fixed navigation route string "premium".
 */
package com.player.presentation.ui.navigaiton.route

import kotlinx.serialization.Serializable

@Serializable
object Premium {
    const val route = "premium"
}
