package com.player.presentation.screens.pages.other

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.player.presentation.ui.components.decoration.Neon
import com.player.presentation.ui.components.decoration.neonGlass

@Composable
fun WidgetScreenHeader() {
    Column {
        Text("Home-screen widgets", color = Neon.TextPrimary, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
        Text("Each preview follows what is playing now. Tap a widget to add it to your home screen.", color = Neon.TextSecondary)
    }
}

@Composable
fun WidgetInstallTip() {
    Text(
        "No prompt? Long-press an empty spot on your home screen, choose Widgets, then find Nexus Music.",
        color = Neon.TextSecondary,
        style = MaterialTheme.typography.bodySmall,
        modifier = Modifier.fillMaxWidth().neonGlass(16.dp, Neon.Amber, 0.12f).padding(14.dp),
    )
}
