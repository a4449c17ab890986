/*
 * Serializable singleton that carries the navigation route key "privacy_policy".
 */
package com.player.presentation.ui.navigaiton.route

import kotlinx.serialization.Serializable

@Serializable
object PrivacyPolicy {
    const val route = "privacy_policy"
}
