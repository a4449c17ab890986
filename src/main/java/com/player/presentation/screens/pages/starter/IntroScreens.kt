/*
 * Shows an onboarding pager whose slides come from AppVM.getPagerData, with a logo and Skip bar on
 * top and page dots and a Next/Get Started button below. IntroScreens owns the pager state and
 * turns the current page plus its drag fraction into the values the aurora, dots and cards read.
 * IntroPage draws one slide and reads its offsetFraction lambda inside graphicsLayer, so each card
 * and its text tilt, shrink, fade and slide as the user drags. Accent colours cycle through three
 * entries by page index. The caller's onclick runs from both Skip and the last page's button.
 */
package com.player.presentation.screens.pages.starter

import android.content.Context
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.player.presentation.R
import com.player.presentation.screens.state.AppVM
import com.player.presentation.screens.state.model.PagerModel
import com.player.presentation.ui.components.decoration.AuroraBackground
import com.player.presentation.ui.components.decoration.Appear
import com.player.presentation.ui.components.decoration.EqualizerBars
import com.player.presentation.ui.components.decoration.Neon
import com.player.presentation.ui.components.decoration.NeonGradientButton
import com.player.presentation.ui.components.decoration.NeonPagerIndicator
import com.player.presentation.ui.components.decoration.neonGlow
import kotlinx.coroutines.launch
import kotlin.math.abs

/** Per-slide accent colour, in page order. */
private val PageAccents = listOf(Neon.Cyan, Neon.Violet, Neon.Magenta)

@Composable
fun IntroScreens(viewmodel: AppVM, context: Context = LocalContext.current, onclick: () -> Unit) {
    // Keyed on context, so getPagerData runs again only when the context changes; the list's size
    // sets the pager's page count.
    val pagerModels = remember(context) { viewmodel.getPagerData(context) }
    val pagerState = rememberPagerState { pagerModels.size }
    val coroutineScope = rememberCoroutineScope()

    // Starts false and flips to true after the first composition, so the three Appear blocks
    // animate in, staggered at 0, 220 and 320 ms.
    var visible by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { visible = true }
    // Uses the pager's current page, not the drag position, so with three slides the button
    // switches to Get Started once index 2 becomes current.
    val lastPage = pagerState.currentPage == pagerModels.lastIndex

    // One sweep over the whole pager drives the ambient aurora, mapped to -1..1.
    val progress: () -> Float = {
        when {
            // With zero or one slide the divisor below would be zero or negative, so the aurora
            // stays centred at 0.
            pagerModels.size <= 1 -> 0f
            else -> {
                // Example with three slides: position 0 gives -1, 0.5 gives -0.5, 1 gives 0 and 2
                // gives 1.
                val pos = pagerState.currentPage + pagerState.currentPageOffsetFraction
                pos / (pagerModels.size - 1) * 2f - 1f
            }
        }
    }

    // mod keeps the index inside the three accents for any page count, so page 4 takes
    // Neon.Violet. Colour changes animate over 520 ms and are shared by the dots and button.
    val accent by animateColorAsState(
        targetValue = PageAccents[pagerState.currentPage.mod(PageAccents.size)],
        animationSpec = tween(520),
        label = "introAccent"
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Neon.Ink)
    ) {
        // Drawn first inside the Box, so it sits behind the padded column; it receives the
        // function, not a value.
        AuroraBackground(scrollOffset = progress)

        // systemBarsPadding keeps controls clear of the status and navigation bars while the ink
        // background and aurora still fill the whole screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .padding(horizontal = 24.dp)
        ) {
            // ── Top bar: logo mark + wordmark, Skip ──────────────────────────
            Appear(visible = visible, delayMillis = 0, modifier = Modifier.fillMaxWidth()) {
                // SpaceBetween pushes the logo group to the left edge and Skip to the right.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(64.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Image(
                            painter = painterResource(R.drawable.logo),
                            contentDescription = null,
                            modifier = Modifier
                                .size(26.dp)
                                .clip(CircleShape),
                            contentScale = ContentScale.Crop
                        )
                        Spacer(Modifier.width(10.dp))
                        Text(
                            text = "NEXUS",
                            style = MaterialTheme.typography.labelLarge,
                            fontWeight = FontWeight.ExtraBold,
                            letterSpacing = 4.sp,
                            color = Neon.TextPrimary
                        )
                    }
                    // Skip calls the same callback as Get Started, so both leave the intro the
                    // same way.
                    TextButton(onClick = onclick) {
                        Text("Skip", color = Neon.TextSecondary, fontWeight = FontWeight.SemiBold)
                    }
                }
            }

            // ── Pager ────────────────────────────────────────────────────────
            HorizontalPager(
                modifier = Modifier.weight(1f),
                state = pagerState
            ) { page ->
                IntroPage(
                    model = pagerModels[page],
                    accent = PageAccents[page.mod(PageAccents.size)],
                    offsetFraction = {
                        pagerState.currentPage - page + pagerState.currentPageOffsetFraction
                    }
                )
            }

            // ── Neon pager dots ──────────────────────────────────────────────
            Spacer(Modifier.height(8.dp))
            Appear(visible = visible, delayMillis = 220, modifier = Modifier.fillMaxWidth()) {
                // Passed as a lambda that includes the drag fraction, so the indicator can follow
                // the finger between whole pages.
                NeonPagerIndicator(
                    pageCount = pagerModels.size,
                    currentPage = { pagerState.currentPage + pagerState.currentPageOffsetFraction },
                    modifier = Modifier.fillMaxWidth(),
                    activeGradient = listOf(accent, Neon.Violet),
                    glow = accent
                )
            }

            Spacer(Modifier.height(16.dp))

            // ── CTA ──────────────────────────────────────────────────────────
            Appear(visible = visible, delayMillis = 320, modifier = Modifier.fillMaxWidth()) {
                // Both the label and the click branch come from lastPage, so they always agree.
                NeonGradientButton(
                    text = if (lastPage) "Get Started" else "Next",
                    onClick = {
                        if (lastPage) {
                            onclick()
                        } else {
                            // animateScrollToPage suspends, so it runs in the composition's
                            // coroutine scope; the else branch only runs when not on the last
                            // page, so currentPage + 1 stays in range.
                            coroutineScope.launch {
                                pagerState.animateScrollToPage(
                                    page = pagerState.currentPage + 1,
                                    animationSpec = tween(620, easing = FastOutSlowInEasing)
                                )
                            }
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    gradient = listOf(accent, Neon.Magenta),
                    glow = accent
                )
            }
            Spacer(Modifier.height(28.dp))
        }
    }
}

@Composable
private fun IntroPage(
    model: PagerModel,
    accent: Color,
    offsetFraction: () -> Float,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // ── Artwork card carousel ────────────────────────────────────────────
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The card takes 94% of the available height, and its width comes from that height
            // first: 0.8 times it.
            Box(
                modifier = Modifier
                    .fillMaxHeight(0.94f)
                    .aspectRatio(0.80f, matchHeightConstraintsFirst = true)
                    .graphicsLayer {
                        // The value is how far this page sits from the current drag position.
                        // Example: current page 1 dragged 0.3 toward page 2 gives page 2 the value
                        // 1 - 2 + 0.3 = -0.7. Clamping to ±1.5 caps the swivel at 36 degrees,
                        // while distance is capped at 1, so scale never drops below 0.82 and alpha
                        // never below 0.45.
                        val value = offsetFraction().coerceIn(-1.5f, 1.5f)
                        val distance = abs(value).coerceAtMost(1f)
                        // Multiplying by density keeps the perspective of the Y rotation similar
                        // across screen densities.
                        cameraDistance = 16f * density
                        rotationY = -24f * value          // swivel toward the edge
                        // For the -0.7 example, scale is 1 - 0.126 = 0.874, alpha is 1 - 0.385 =
                        // 0.615 and the swivel is 16.8 degrees.
                        scaleX = 1f - 0.18f * distance
                        scaleY = 1f - 0.18f * distance
                        alpha = 1f - 0.55f * distance
                        // For a page to the right the value is negative, so the card shifts left
                        // toward the centre by 16% of its width per page of distance; at -0.7 that
                        // is 0.112 widths.
                        translationX = value * size.width * 0.16f
                    }
                    .neonGlow(
                        color = accent,
                        radius = 32.dp,
                        strokeWidth = 44.dp,
                        intensity = 0.50f
                    )
                    .clip(RoundedCornerShape(32.dp))
                    .border(1.dp, Neon.cardStroke, RoundedCornerShape(32.dp))
            ) {
                // graphicsLayer comes before neonGlow and clip, so the glow and rounded corners
                // rotate and scale with the card. neonGlow comes before clip, so the rounded clip
                // does not cut off the glow.
                Image(
                    modifier = Modifier.fillMaxSize(),
                    painter = painterResource(model.backImage),
                    contentDescription = null,
                    contentScale = ContentScale.Crop
                )
                // Scrim so the light overlays read on any artwork.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            Brush.verticalGradient(
                                0f to Color.Transparent,
                                0.45f to Color.Black.copy(alpha = 0.18f),
                                1f to Color.Black.copy(alpha = 0.78f)
                            )
                        )
                )
                // Sits in the bottom-left corner over the darkest part of the scrim, using this
                // slide's accent colour.
                EqualizerBars(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 22.dp, bottom = 22.dp)
                        .size(44.dp, 26.dp),
                    bars = 5,
                    colors = listOf(accent, Color.White)
                )
            }
        }

        Spacer(Modifier.height(30.dp))

        // ── Copy ─────────────────────────────────────────────────────────────
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .graphicsLayer {
                    // The text moves 55% of its width per page, much faster than the card's 16%.
                    // Example: value 0.5 shifts it 0.275 widths and halves its alpha. It becomes
                    // fully transparent one page away.
                    val value = offsetFraction().coerceIn(-1.5f, 1.5f)
                    translationX = size.width * value * 0.55f
                    alpha = 1f - abs(value).coerceAtMost(1f)
                },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title's shadow uses the slide's own accent rather than the animated one, so it
            // stays fixed while the page is dragged.
            Text(
                text = model.title,
                style = MaterialTheme.typography.headlineSmall.copy(
                    shadow = Neon.textGlow(accent, 28f, 0.55f)
                ),
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center,
                color = Neon.TextPrimary
            )
            Spacer(Modifier.height(10.dp))
            Text(
                text = model.des,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
                color = Neon.TextSecondary,
                lineHeight = 21.sp
            )
        }
        Spacer(Modifier.height(8.dp))
    }
}
