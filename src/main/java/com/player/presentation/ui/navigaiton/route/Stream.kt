/*
 * Serializable singleton that carries the constant navigation route "stream".
 */
package com.player.presentation.ui.navigaiton.route

import kotlinx.serialization.Serializable

@Serializable
object Stream {
    const val route = "stream"
}
