/*
 * Builds the permission page's top decoration and header as BoxScope composable lambdas. The logo
 * lambda is reused as the content of a cyan SonarPulse, so the pulse wraps that same glowing
 * circular logo. A separate header stacks a cyan-glowing title over a centred explanation.
 */
package com.player.presentation.screens.pages.starter

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.player.presentation.R
import com.player.presentation.ui.components.decoration.Neon
import com.player.presentation.ui.components.decoration.SonarPulse
import com.player.presentation.ui.components.decoration.neonGlow

/**
 * clip comes after neonGlow in the chain, so it cuts only the image inside it. Crop fills the 72
 * dp square before that circular clip, and a null contentDescription marks the image as
 * decorative.
 */
val permissionLogo: @Composable BoxScope.() -> Unit = {
    Image(
        painter = painterResource(R.drawable.logo),
        contentDescription = null,
        modifier = Modifier
            .neonGlow(Neon.Violet, 36.dp, 30.dp, 0.6f)
            .size(72.dp)
            .clip(CircleShape),
        contentScale = ContentScale.Crop,
    )
}

/**
 * permissionLogo must stay declared above this val, because a top-level val that reads one
 * initialised later in the file gets null.
 */
val permissionLogoPulse: @Composable BoxScope.() -> Unit = {
    SonarPulse(
        modifier = Modifier.size(150.dp),
        tint = Neon.Cyan,
        content = permissionLogo,
    )
}

val permissionHeader: @Composable BoxScope.() -> Unit = {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The shadow uses the same cyan as the SonarPulse tint around the logo.
        Text(
            "Two quick permissions",
            color = Neon.TextPrimary,
            fontWeight = FontWeight.ExtraBold,
            style = MaterialTheme.typography.headlineSmall.copy(
                shadow = Neon.textGlow(Neon.Cyan, 26f, 0.50f),
            ),
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(10.dp))
        Text(
            "Nexus reads music only from your device. Nothing is uploaded, and nothing leaves your phone.",
            color = Neon.TextSecondary,
            lineHeight = 21.sp,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
        )
    }
}
