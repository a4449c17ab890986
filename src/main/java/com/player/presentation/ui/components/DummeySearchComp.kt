/*
 * Draws a search bar that only looks like one: a glass-styled box holding a search icon, a
 * "Search" label and a settings icon, where no text can be typed and a tap anywhere calls onClick.
 */
package com.player.presentation.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.player.presentation.R
import com.player.presentation.ui.components.decoration.Neon
import com.player.presentation.ui.components.decoration.neonGlass

@Composable
fun DummeySearchComp(
    modifier: Modifier = Modifier,
    onClick: ()-> Unit = {}
) {
    // Padding comes before clickable, so the 8dp outer margin is not tappable; only the glass area
    // inside it responds.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(8.dp)
            .neonGlass(radius = 28.dp, color = Neon.Cyan, alpha = 0.12f)
            .clickable(onClick = onClick)
    ) {
        // SpaceBetween pushes the icon-and-label group to the start and the settings icon to the
        // far end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Icon(
                    painter = painterResource(R.drawable.search_outline_icon),
                    contentDescription = null,
                    tint = Neon.Cyan
                )
                // Padding of 8dp on every side of an empty Spacer gives it 16dp of width, so the
                // gap is 16dp.
                Spacer(modifier = Modifier.padding(8.dp))
                Text("Search", color = Neon.TextSecondary)

            }

            // This icon has no click handler of its own, so a tap on it reaches the Box's onClick
            // like any other tap.
            Icon(
                painter = painterResource(R.drawable.setting_outline_icon),
                contentDescription = null,
                tint = Neon.TextSecondary
            )
        }
    }
}
