/*
 * Serializable singleton that supplies the fixed navigation route "themes".
 */
package com.player.presentation.ui.navigaiton.route

import kotlinx.serialization.Serializable

@Serializable
object Themes {
    const val route = "themes"
}
