/*
 * Holds one shared composable lambda that draws the overflow-menu icon in white at 72% alpha,
 * ready to pass into icon slots.
 */
package com.player.presentation.ui.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.player.presentation.R

internal object MusicCompSingletons {
    internal val ic_more: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.more_vert_24),
            contentDescription = "More",
            tint = Color.White.copy(alpha = 0.72f),
        )
    }
}
