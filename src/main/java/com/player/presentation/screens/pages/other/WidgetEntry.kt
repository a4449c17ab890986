/*
 * Holds one catalog widget's display text, the receiver passed to requestPin, and its preview
 * kind.
 */
package com.player.presentation.screens.pages.other

internal data class WidgetEntry(
    val name: String,
    val description: String,
    val size: String,
    val receiver: String,
    val preview: WidgetPreviewKind,
)
