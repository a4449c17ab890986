/*
 * Builds parameterized routes by appending an integer id, e.g. create(7) yields "theme_preview/7".
 */
package com.player.presentation.ui.navigaiton.route

import kotlinx.serialization.Serializable

@Serializable
object ThemePreview {

    const val route = "theme_preview"
    const val arg = "id"

    fun create(id: Int): String {
        return "$route/$id"
    }
}
