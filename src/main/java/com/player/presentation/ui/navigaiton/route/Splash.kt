/*
 * Serializable singleton providing the fixed navigation route string "splash".
 */
package com.player.presentation.ui.navigaiton.route

import kotlinx.serialization.Serializable

@Serializable
object Splash {
    const val route = "splash"
}
