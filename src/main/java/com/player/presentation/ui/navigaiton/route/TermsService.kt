/*
 * Serializable singleton holding the navigation route string "terms_service".
 */
package com.player.presentation.ui.navigaiton.route

import kotlinx.serialization.Serializable

@Serializable
object TermsService {
    const val route = "terms_service"
}
