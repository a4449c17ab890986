/*
 * Holds a composable lambda for the interest page header: a bold, glowing title centred above a
 * smaller description in secondary colour, styled from the Neon palette.
 */
package com.player.presentation.screens.pages.starter

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.player.presentation.ui.components.decoration.Neon

/**
 * Typed as a BoxScope extension so it can fill a Box content slot, though the body uses nothing
 * from BoxScope.
 */
val interestHeader: @Composable BoxScope.() -> Unit = {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // Only the shadow of headlineSmall is replaced via copy, while the explicit color and
        // fontWeight override the style's own values.
        Text(
            "What do you listen to?",
            color = Neon.TextPrimary,
            fontWeight = FontWeight.ExtraBold,
            style = MaterialTheme.typography.headlineSmall.copy(
                shadow = Neon.textGlow(Neon.Magenta, 28f, 0.55f),
            ),
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(10.dp))
        // The explicit 21.sp lineHeight takes precedence over bodyMedium's line height when this
        // centred text wraps.
        Text(
            "Pick the genres you love and we'll shape your home feed around them.",
            color = Neon.TextSecondary,
            lineHeight = 21.sp,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
        )
    }
}
