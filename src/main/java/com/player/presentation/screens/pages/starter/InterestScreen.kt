/*
 * Renders an onboarding screen where the user toggles music interests as chips and then continues
 * or skips. InterestScreen reads the interest list from appVM.musicInterests and counts the
 * selected entries. It lays out a heading, a scrollable wrapping cloud of chips, and a button
 * whose label and colours depend on that count. Each chip click writes back a new list with one
 * entry's isSelected flipped, so both the chips and the button are rebuilt from that list.
 * InterestChip holds only animation state: a staggered entrance, press and selection scaling, and
 * a glow.
 */
package com.player.presentation.screens.pages.starter

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.player.presentation.screens.state.AppVM
import com.player.presentation.screens.state.model.MusicInterest
import com.player.presentation.ui.components.decoration.Appear
import com.player.presentation.ui.components.decoration.AuroraBackground
import com.player.presentation.ui.components.decoration.AuroraDefaults
import com.player.presentation.ui.components.decoration.Neon
import com.player.presentation.ui.components.decoration.NeonGradientButton
import com.player.presentation.ui.components.decoration.neonGlow
import kotlinx.coroutines.delay

@Composable
fun InterestScreen(
    modifier: Modifier = Modifier,
    appVM: AppVM,
    onClick: () -> Unit
) {
    // The chips and the count are derived from this read on every composition, so the list in
    // appVM is the single source of selection state.
    val interests = appVM.musicInterests.value
    // Drives the button: 0 selected gives "Skip for now" on an indigo gradient, while 3 selected
    // gives "Continue (3)" on a magenta gradient.
    val selectedCount = interests.count { it.isSelected }

    // Starts false and is set true by the effect below, so Appear sees a false-to-true change and
    // can animate the entry. LaunchedEffect(Unit) runs once on entering composition, not on each
    // recomposition.
    var visible by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { visible = true }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Neon.Ink),
        contentAlignment = Alignment.TopStart
    ) {
        AuroraBackground(colors = AuroraDefaults.warmColors)

        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(36.dp))

            Appear(
                visible = visible,
                delayMillis = 0,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(
                    text = "What's your\nvibe?",
                    style = MaterialTheme.typography.displaySmall,
                    fontWeight = FontWeight.Black,
                    color = Neon.TextPrimary,
                    lineHeight = MaterialTheme.typography.displaySmall.fontSize * 1.15f
                )
            }

            Spacer(modifier = Modifier.height(28.dp))

            // Chip cloud
            FlowRow(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // The index picks each chip's gradient through Neon.gradientAt and sets its
                // entrance delay.
                interests.forEachIndexed { index, interest ->
                    InterestChip(
                        interest = interest,
                        colors = Neon.gradientAt(index),
                        index = index,
                        onClick = {
                            appVM.musicInterests.value = appVM.musicInterests.value.map {
                                // Entries are matched by interestName, so every entry sharing the
                                // tapped name is toggled together. map builds a new list rather
                                // than mutating the old one.
                                if (it.interestName == interest.interestName) {
                                    it.copy(isSelected = !it.isSelected)
                                } else it
                            }
                        }
                    )
                }
            }

            Spacer(modifier = Modifier.height(20.dp))

            // Continue button
            Appear(
                visible = visible,
                delayMillis = 240,
                modifier = Modifier.fillMaxWidth()
            ) {
                // Passes onClick straight through, because the selection already lives in appVM
                // when the button is pressed.
                NeonGradientButton(
                    text = if (selectedCount == 0) "Skip for now" else "Continue ($selectedCount)",
                    onClick = onClick,
                    modifier = Modifier.fillMaxWidth(),
                    gradient = if (selectedCount == 0)
                        listOf(Neon.Indigo, Neon.Violet)
                    else
                        listOf(Neon.Magenta, Neon.Violet),
                    glow = if (selectedCount == 0) Neon.Indigo else Neon.Magenta
                )
            }

            Spacer(modifier = Modifier.height(28.dp))
        }
    }
}

@Composable
private fun InterestChip(
    interest: MusicInterest,
    colors: List<Color>,
    index: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val selected = interest.isSelected
    // Runs from 0 to 1 and drives both fade-in and slide-up. It is remembered so that recomposing
    // after a toggle does not replay the entrance.
    val appear = remember { Animatable(0f) }
    LaunchedEffect(Unit) {
        // Staggers entrances by 28 ms per position. For example, chip 10 starts 280 ms after chip
        // 0.
        delay(index * 28L)
        appear.animateTo(1f, spring(dampingRatio = 0.8f, stiffness = 200f))
    }
    val source = remember { MutableInteractionSource() }
    val isPressed by source.collectIsPressedAsState()
    // Unselected chips rest at 0.97 scale. The low damping ratio makes a toggle overshoot and
    // bounce before settling.
    val selectScale by animateFloatAsState(targetValue = if (selected) 1f else 0.97f, animationSpec = spring(dampingRatio = 0.5f, stiffness = 1500f), label = "chipSelect")
    // The press state comes from the same interaction source passed to clickable. It is the only
    // touch feedback, since that clickable sets indication to null and so shows no ripple.
    val pressScale by animateFloatAsState(targetValue = if (isPressed) 0.93f else 1f, animationSpec = spring(stiffness = 1500f), label = "chipPress")
    // The glow fades in to an intensity of 0.6 when the chip is selected and fades out to zero
    // otherwise.
    val glow by animateFloatAsState(
        targetValue = if (selected) 0.6f else 0f,
        animationSpec = spring(stiffness = 200f),
        label = "chipGlow"
    )

    // The value 50 is a percentage of the chip's size, so every chip is drawn as a pill.
    val shape = RoundedCornerShape(50)
    val bg = if (selected)
        Brush.horizontalGradient(colors)
    else
        Brush.horizontalGradient(
            listOf(
                Color.White.copy(alpha = 0.07f),
                Color.White.copy(alpha = 0.04f)
            )
        )

    // Modifier order matters here. graphicsLayer comes first so that scale and alpha also affect
    // the glow. neonGlow precedes clip so the glow is not cut off. clickable precedes padding so
    // the whole pill is the touch target.
    Box(
        modifier = modifier
            .graphicsLayer {
                // The two scales multiply. An unselected chip that is being pressed shrinks to
                // 0.97 × 0.93 ≈ 0.90.
                val s = selectScale * pressScale
                scaleX = s; scaleY = s
                alpha = appear.value
                // The offset falls from 18 dp at appear 0 to 9 dp at 0.5, and to 0 at 1.
                translationY = 18.dp.toPx() * (1f - appear.value)
            }
            .neonGlow(color = colors.first(), radius = 24.dp, strokeWidth = 20.dp, intensity = glow)
            .clip(shape)
            .background(brush = bg)
            .border(width = 1.dp, color = Color.White.copy(alpha = if (selected) 0.45f else 0.15f), shape = shape)
            .clickable(interactionSource = source, indication = null, onClick = onClick)
            .padding(horizontal = 18.dp, vertical = 11.dp),
        contentAlignment = Alignment.Center
    ) {
        // Selected chips switch to white bold text, which stays readable on the coloured gradient.
        Text(
            text = interest.interestName,
            style = MaterialTheme.typography.labelLarge,
            color = if (selected) Color.White else Neon.TextSecondary,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium
        )
    }
}
