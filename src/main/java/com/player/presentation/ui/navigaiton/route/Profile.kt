/*
 * Serializable singleton exposing the constant navigation route string "profile".
 */
package com.player.presentation.ui.navigaiton.route

import kotlinx.serialization.Serializable

@Serializable
object Profile {
    const val route = "profile"
}
