/*
 * Draws a single header row with a circular gradient badge holding a letter, a two-line greeting,
 * and one or two icon buttons at the end. It keeps no state of its own. Colors and text styles
 * come from MaterialTheme, so the row follows theme changes. Clicks go back to the caller: the
 * profile button calls onClick, and the edit button exists only when showAction is true and calls
 * onActionClick.
 */
package com.player.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Every parameter has a default, so a bare call shows only the profile button, and tapping it does
 * nothing.
 */
@Composable
fun ProfileToolbar(
    modifier: Modifier = Modifier,
    showAction: Boolean = false,
    onActionClick: () -> Unit = {},
    onClick: () -> Unit = {}

) {
    // This color is read once so both greeting lines share it; the upper line uses it at 70%
    // alpha.
    val onSurface = MaterialTheme.colorScheme.onSurface

    // With three children, SpaceBetween puts the badge at the start, the greeting column in the
    // middle and the button group at the end. The 4dp horizontal padding sits inside the width
    // that fillMaxWidth takes.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The clip comes before the background so the gradient is painted only inside the 40dp
        // circle. The gradient fades from full primary to primary at half alpha.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            MaterialTheme.colorScheme.primary,
                            MaterialTheme.colorScheme.primary.copy(alpha = 0.5f)
                        )
                    )
                ),
            contentAlignment = Alignment.Center
        ) {
            // The letter uses fixed white rather than a theme color, so it stays white in every
            // theme.
            Text(
                text = "N",
                color = Color.White,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "Welcome back",
                color = onSurface.copy(alpha = 0.7f),
                style = MaterialTheme.typography.labelSmall,
            )
            Text(
                text = "Nexus Listener",
                color = onSurface,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )
        }

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            IconButton(
                onClick = onClick,
                content = {
                    Icon(
                        imageVector = Icons.Rounded.Person, contentDescription = "Profile"
                    )
                }
            )

            // When this is false the edit button is not composed at all. The end group gets
            // narrower, and SpaceBetween moves the middle column to match.
            if (showAction){
                IconButton(
                    onClick = onActionClick,
                    content = {
                        Icon(
                            imageVector = Icons.Default.Edit, contentDescription = "Edit"
                        )
                    }
                )
            }
        }
    }
}
