/*
 * Shows a placeholder for a list with nothing in it: a muted icon above a label, both centred in a
 * single Column within whatever space the caller's modifier gives it.
 */
package com.player.presentation.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.player.presentation.ui.components.decoration.Neon

/** What a list shows when it has nothing: an icon and a line of text, centred. */
@Composable
fun EmptyContent(label: String, @DrawableRes icon: Int, modifier: Modifier = Modifier) {
    // Vertical centring only shows when the modifier gives the Column spare height, as fillMaxSize
    // does; without that the Column just wraps the icon and text.
    Column(modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        // A null content description keeps the icon out of accessibility, so only the label is
        // read out.
        Icon(painterResource(icon), null, tint = Neon.TextMuted, modifier = Modifier.size(56.dp))
        Text(label, color = Neon.TextSecondary, textAlign = TextAlign.Center)
    }
}
