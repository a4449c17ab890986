/*
 * Composable that stacks a 100 dp image over a semibold title-style text, centered horizontally
 * and packed to the top, with a 16 dp gap between them. The caller's modifier goes only on the
 * outer column, while the image and spacer have fixed sizes.
 */
package com.player.presentation.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * imageRes must be a resource id that painterResource can load.
 */
@Composable
fun ImageWithText(
    modifier: Modifier = Modifier,
    imageRes: Int,
    text: String
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(

            painter = painterResource(imageRes),
            contentDescription = "",
            modifier = Modifier
                .size(100.dp)

        )
        Spacer(
            modifier = Modifier
                .height(16.dp)
        )
        // Starts from the theme's titleLarge style and overrides only the weight.
        Text(text = text,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleLarge)
    }
}
