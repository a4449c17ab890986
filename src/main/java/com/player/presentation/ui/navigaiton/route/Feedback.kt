/*
 * Serializable singleton holding the route string "feedback" for the feedback destination.
 */
package com.player.presentation.ui.navigaiton.route

import kotlinx.serialization.Serializable

@Serializable
object Feedback{
    const val route = "feedback"
}
