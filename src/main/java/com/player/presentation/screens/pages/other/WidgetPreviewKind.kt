/*
 * Names the preview style that each WidgetEntry carries.
 */
package com.player.presentation.screens.pages.other

internal enum class WidgetPreviewKind { Player, Standard, Compact, Mini }
