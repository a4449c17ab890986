/*
 * Immutable value holding an app's name, tagline, icon and query string.
 */
package com.player.presentation.screens.pages.other

import androidx.compose.ui.graphics.vector.ImageVector

internal data class AppEntry(
    val name: String,
    val tagline: String,
    val icon: ImageVector,
    val query: String,
)
