/*
 * Draws a horizontal tab bar in a rounded, tinted glass strip, with one clickable column of icon
 * and label for each item, in the order given. An item counts as selected when its route equals
 * currentRoute, so a null route, or one that no item has, leaves every tab unselected, and two
 * items sharing a route both light up. A tap only reports the item through onItemClick; what
 * happens next is up to the caller.
 */
package com.player.presentation.ui.navigaiton.bottom

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.player.presentation.ui.components.decoration.Neon
import com.player.presentation.ui.components.decoration.neonGlass

/** The app's tabs; the one whose route is [currentRoute] shows its selected icon. */
@Composable
fun NeonBottomBar(items: List<BottomMenu>, currentRoute: String?, onItemClick: (BottomMenu) -> Unit) {
    // The first clip and background set the strip's shape and colour before neonGlass. The last
    // padding sits inside them, so the tabs get vertical room within the strip.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(24.dp)).background(Color(0xE60E1020)).neonGlass(24.dp, Neon.Violet, 0.12f)
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        items.forEach { item ->
            val selected = item.route == currentRoute
            // Clipping before clickable keeps the press ripple inside each tab's 14 dp rounded
            // shape.
            Column(
                modifier = Modifier.clip(RoundedCornerShape(14.dp)).clickable { onItemClick(item) }.padding(horizontal = 10.dp, vertical = 4.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Icon(
                    painterResource(if (selected) item.selectedIcon else item.notSelectedIcon),
                    contentDescription = item.title,
                    tint = if (selected) Neon.Violet else Neon.TextSecondary,
                    modifier = Modifier.size(24.dp),
                )
                Text(item.title, color = if (selected) Neon.TextPrimary else Neon.TextSecondary, style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}
