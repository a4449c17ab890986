/*
 * Immutable notification data: icon, title, message, time text and an unread flag defaulting to
 * false.
 */
package com.player.presentation.screens.pages.other

import androidx.compose.ui.graphics.vector.ImageVector

internal data class NotificationItem(
    val icon: ImageVector,
    val title: String,
    val message: String,
    val time: String,
    val unread: Boolean = false,
)
