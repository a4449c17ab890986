/*
 * Serializable singleton that supplies the fixed navigation route "search".
 */
package com.player.presentation.ui.navigaiton.route

import kotlinx.serialization.Serializable

@Serializable
object Search {
    const val route = "search"
}
