/*
 * Models the theme choices as a solid color, a gradient or an image, each carrying an integer id.
 * An image can come from a bundled resource or a remote URL.
 */
package com.player.presentation.ui.theme

import androidx.compose.ui.graphics.Color

sealed class ThemeOption(val id: Int) {
    class ColorTheme(val color: Color, id: Int): ThemeOption(id)
    class GradientTheme(val colors: List<Color>, id: Int): ThemeOption(id)
    class ImageTheme(
        id: Int,
        val resId: Int? = null,
        val url: String? = null,
        val thumbUrl: String? = null,
        val tags: List<String> = emptyList(),
        val author: String? = null
    ) : ThemeOption(id) {
        /**
         * Prefers the URL over the resource id, so a theme with both loads remotely; null when
         * neither is set.
         */
        fun getModel(): Any? = url ?: resId
        /**
         * Falls back from thumbnail to full URL to resource id.
         */
        fun getThumbModel(): Any? = thumbUrl ?: url ?: resId
        fun isRemote(): Boolean = url != null
    }
}
