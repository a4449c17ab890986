/*
 * Builds the app's menu bottom sheet: a fixed list of section entries is drawn inside a NeonSheet,
 * below a "MENU" header and a divider. Each entry takes its accent from a parallel color list by
 * position. Entries carry reveal indexes shifted by one so the header keeps index 0. Callers get
 * the entry's route key, not its title, through onNavigate.
 */
package com.player.presentation.screens.pages.sheets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.CastConnected
import androidx.compose.material.icons.filled.ColorLens
import androidx.compose.material.icons.filled.DriveEta
import androidx.compose.material.icons.filled.GraphicEq
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material.icons.filled.Translate
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material.icons.filled.Widgets
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.player.presentation.screens.pages.sheets.models.MenuSheetItem
import com.player.presentation.ui.components.decoration.Neon
import com.player.presentation.ui.components.decoration.NeonSheet
import com.player.presentation.ui.components.decoration.NeonSheetDivider
import com.player.presentation.ui.components.decoration.NeonSheetItem
import com.player.presentation.ui.components.decoration.NeonSheetReveal

/**
 * Menu sheet listing the app sections; each row is a [NeonSheetItem] that
 * dismisses the sheet and then navigates to the item's route.
 */
@Composable
fun MenuBottomSheet(
    onNavigate: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Each route string is passed unchanged to onNavigate, so it must match a destination the
    // caller knows; titles are literal text shown as labels.
    val items = listOf(
        MenuSheetItem("Themes", Icons.Filled.ColorLens, "themes"),
        MenuSheetItem("Stream", Icons.Filled.CastConnected, "stream"),
        MenuSheetItem("Widget", Icons.Filled.Widgets, "widget"),
        MenuSheetItem("Equalizer", Icons.Filled.GraphicEq, "music_eq"),
        MenuSheetItem("Volume Booster", Icons.Filled.VolumeUp, "volume_booster"),
        MenuSheetItem("Sleep Timer", Icons.Filled.Timer, "sleep_timer"),
        MenuSheetItem("Drive Mode", Icons.Filled.DriveEta, "drive_mode"),
        MenuSheetItem("More Apps", Icons.Filled.Apps, "more_apps"),
        MenuSheetItem("Help Us Translate", Icons.Filled.Translate, "help_us_translate"),
        MenuSheetItem("Setting", Icons.Filled.Settings, "setting"),
    )

    // The ten accents line up one-to-one with the ten items; if items grow past this list, the
    // modulo below wraps, e.g. an eleventh item (index 10) gets Violet again.
    val accents = listOf(
        Neon.Violet, Neon.Cyan, Neon.Indigo, Neon.Mint, Neon.Magenta,
        Neon.Blue,   Neon.Amber, Neon.Violet, Neon.Cyan, Neon.Indigo,
    )

    // The same onDismiss serves both the sheet's own dismissal and each item's click.
    NeonSheet(onDismiss = onDismiss, accent = Neon.Violet) {
        // The header occupies reveal index 0, which is why the items below pass index + 1 instead
        // of their list position.
        NeonSheetReveal(index = 0, modifier = Modifier.fillMaxWidth(), content = menuSheetHeader)
        NeonSheetDivider()
        // The click handler closes the sheet before navigating, so the sheet is already dismissed
        // when onNavigate runs.
        items.forEachIndexed { index, item ->
            NeonSheetItem(
                icon = item.icon,
                label = item.title,
                onClick = {
                    onDismiss()
                    onNavigate(item.route)
                },
                index = index + 1,
                accent = accents[index % accents.size],
            )
        }
    }
}

/**
 * A composable lambda value rather than a function, so it can be passed directly as the content
 * slot; the label is white at 45% alpha.
 */
internal val menuSheetHeader: @Composable () -> Unit = {
    Text(
        text = "MENU",
        modifier = Modifier.padding(horizontal = 26.dp, vertical = 4.dp),
        color = Color.White.copy(alpha = 0.45f),
        fontWeight = FontWeight.ExtraBold,
        letterSpacing = 3.sp,
        style = MaterialTheme.typography.labelMedium,
    )
}
