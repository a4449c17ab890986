package com.player.presentation.screens.pages.sheets

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Top-level value, so every recomposition of the menu sheet passes the same lambda instance to
 * NeonSheetReveal instead of a new one.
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
