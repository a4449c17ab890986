/*
 * Shows a full-screen splash whose logo, title and equalizer bars appear together as one animated
 * progress value climbs from 0 to 1. That single value is started once on entry and then read
 * inside each element's graphics layer. The logo both scales and fades, while the text and bars
 * only fade.
 */
package com.player.presentation.screens.pages.starter

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.player.presentation.R
import com.player.presentation.ui.components.decoration.AuroraBackground
import com.player.presentation.ui.components.decoration.Neon
import com.player.presentation.ui.components.decoration.EqualizerBars
import com.player.presentation.ui.components.decoration.neonGlow

/**
 * Splash screen: ink background with aurora, the app logo inside a violet
 * neon glow, the app name and equalizer bars, all revealed by a spring
 * animation.
 */
@Composable
fun SplashScreen(modifier: Modifier = Modifier) {
  val context = LocalContext.current
  // Remembered so recomposition keeps the running animation; starting at 0 leaves every revealed
  // element invisible on the first frame.
  val reveal = remember { Animatable(0f) }

  // Keyed on Unit, the animation launches once when the screen enters composition and is not
  // restarted by recomposition.
  LaunchedEffect(Unit) {
    // A medium-bouncy spring can overshoot the target, so the logo may briefly grow past full size
    // before settling at 1.
    reveal.animateTo(1f, spring(dampingRatio = Spring.DampingRatioMediumBouncy, stiffness = 200f))
  }

  Box(
    modifier = modifier.fillMaxSize().background(Neon.Ink),
    contentAlignment = Alignment.Center,
  ) {
    // Placed first so the Box stacks it behind the centred column.
    AuroraBackground()

    Column(horizontalAlignment = Alignment.CenterHorizontally) {
      Image(
        painter = painterResource(R.drawable.logo),
        contentDescription = null,
        modifier =
          Modifier.graphicsLayer {
              // Reading the value inside the layer block redraws only the layer each frame,
              // without recomposing the Image.
              val p = reveal.value
              // Scale grows linearly from 0.7 to 1.0; at p = 0.5 the logo is drawn at 0.85 of its
              // size.
              scaleX = 0.7f + 0.3f * p
              scaleY = 0.7f + 0.3f * p
              alpha = p
            }
            .neonGlow(
              color = Neon.Violet,
              radius = 52.dp,
              strokeWidth = 42.dp,
              intensity = 0.65f,
            )
            .size(104.dp)
            .clip(CircleShape),
        contentScale = ContentScale.Crop,
      )

      Spacer(Modifier.height(24.dp))

      // The name is read from resources through the current context, so it follows the active
      // locale.
      Text(
        text = context.getString(R.string.app_name),
        style =
          MaterialTheme.typography.titleLarge.copy(
            shadow = Neon.textGlow(Neon.Violet, radius = 26f, alpha = 0.6f)
          ),
        color = Neon.TextPrimary,
        fontWeight = FontWeight.ExtraBold,
        letterSpacing = 2.sp,
        modifier = Modifier.graphicsLayer { alpha = reveal.value },
      )

      Spacer(Modifier.height(28.dp))

      // Shares the title's alpha, so the bars finish appearing at the same moment as the text.
      EqualizerBars(
        modifier = Modifier.size(52.dp, 22.dp).graphicsLayer { alpha = reveal.value },
        bars = 6,
        colors = listOf(Neon.Cyan, Neon.Violet),
      )
    }
  }
}
