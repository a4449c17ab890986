/*
 * Provides the rows of the settings screens. SettingsSection puts a label over a rounded card.
 * ToggleRow and ActionRow both hand their content to the private SettingRow, which lays out an
 * icon tile, the title with an optional subtitle, and a trailing slot. SettingRow is clickable
 * only when it gets a click handler. State stays with the caller, and a toggle only reports the
 * new value.
 */
package com.player.presentation.ui.components.other

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.player.presentation.ui.components.decoration.Neon
import com.player.presentation.ui.theme.LocalElevatedSurface

/** A titled card that holds a group of setting rows. */
@Composable
fun SettingsSection(title: String, content: @Composable ColumnScope.() -> Unit) {
    Column {
        Text(title, color = Neon.TextSecondary, style = MaterialTheme.typography.labelLarge, modifier = Modifier.padding(start = 6.dp, bottom = 8.dp))
        // Clipping before the fill rounds the card and also keeps the rows' ripples inside its
        // corners.
        Column(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(18.dp)).background(LocalElevatedSurface.current),
            content = content,
        )
    }
}

/** A setting with a switch; the whole row toggles it. */
@Composable
fun ToggleRow(icon: ImageVector, title: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit, subtitle: String? = null) {
    // Both the row and the Switch report !checked, so either tap gives the caller the new value,
    // which the caller must pass back as checked. A tap on the switch itself is taken by the
    // Switch, not the row, so it is reported once.
    SettingRow(icon, title, subtitle, onClick = { onCheckedChange(!checked) }) {
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}

/** A setting that opens something; with no [onClick] it only shows its text. */
@Composable
fun ActionRow(
    icon: ImageVector,
    title: String,
    description: String? = null,
    trailingIcon: ImageVector? = null,
    trailingText: String? = null,
    onClick: (() -> Unit)? = null,
) {
    // With onClick null, the row gets no clickable and shows no ripple. Trailing text comes before
    // the icon.
    SettingRow(icon, title, description, onClick) {
        trailingText?.let { Text(it, color = Neon.TextSecondary) }
        trailingIcon?.let { Icon(it, null, tint = Neon.TextSecondary) }
    }
}

@Composable
fun RowDivider() {
    // The 60 dp inset equals SettingRow's 14 dp padding, 32 dp icon tile and 14 dp spacing, so the
    // line starts under the title.
    Box(Modifier.fillMaxWidth().padding(start = 60.dp).height(1.dp).background(Color.White.copy(alpha = 0.06f)))
}

@Composable
private fun SettingRow(icon: ImageVector, title: String, subtitle: String?, onClick: (() -> Unit)?, trailing: @Composable () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(32.dp).clip(RoundedCornerShape(10.dp)).background(Neon.Violet.copy(alpha = 0.18f)), contentAlignment = Alignment.Center) {
            Icon(icon, null, tint = Neon.Violet, modifier = Modifier.size(18.dp))
        }
        // weight takes the width left over, which pushes trailing to the end.
        Column(Modifier.weight(1f)) {
            Text(title, color = Neon.TextPrimary, fontWeight = FontWeight.Medium)
            subtitle?.let { Text(it, color = Neon.TextSecondary, style = MaterialTheme.typography.bodySmall) }
        }
        trailing()
    }
}
