/*
 * Serializable singleton holding the route string "more_apps" for its destination.
 */
package com.player.presentation.ui.navigaiton.route

import kotlinx.serialization.Serializable

@Serializable
object MoreApps {
    const val route = "more_apps"
}
