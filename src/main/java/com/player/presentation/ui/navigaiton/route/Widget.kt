/*
 * Serializable singleton that carries the constant navigation route "widget".
 */
package com.player.presentation.ui.navigaiton.route

import kotlinx.serialization.Serializable

@Serializable
object Widget {
    const val route = "widget"
}
