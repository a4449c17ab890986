/*
 * Defines one menu sheet entry pairing a title and icon with a route.
 */
package com.player.presentation.screens.pages.sheets.models

import androidx.compose.ui.graphics.vector.ImageVector

internal data class MenuSheetItem(
    val title: String,
    val icon: ImageVector,
    val route: String,
)
