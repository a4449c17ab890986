/*
 * Shares two states down the tree: one holds a short-lived feedback message and one tracks open
 * overlays. Each state is created by a remember helper and read through a composition local.
 * RegisterOverlay calls open when it enters the composition and close when it leaves, so the two
 * calls stay paired. NeonFeedbackHost shows the state's message as an animated toast and asks the
 * state to dismiss it after 2.4 s. The host keeps its own copy of the last message, so the toast
 * still has text while it slides out.
 */
package com.player.presentation.ui.components.decoration

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/**
 * A static local recomposes everything below its provider when the provided value changes. The
 * remembered instance must be provided above both the host and the code that posts messages;
 * otherwise each of them reads the local's default instance.
 */
val LocalNeonFeedback = staticCompositionLocalOf { NeonFeedbackState() }
val LocalOverlayScrim = staticCompositionLocalOf { OverlayScrimState() }

@Composable
fun rememberNeonFeedback(): NeonFeedbackState = remember { NeonFeedbackState() }

@Composable
fun rememberOverlayScrim(): OverlayScrimState = remember { OverlayScrimState() }

/** Counts this composable as an open overlay while it is in the composition. */
@Composable
fun RegisterOverlay() {
    val scrim = LocalOverlayScrim.current
    // Keyed on the scrim: if a different instance is provided, the old one is closed before the
    // new one is opened.
    DisposableEffect(scrim) {
        scrim.open()
        onDispose { scrim.close() }
    }
}

/** Shows the state's current message as a toast for 2.4 s; it also gives the state its haptics. */
@Composable
fun NeonFeedbackHost(state: NeonFeedbackState, modifier: Modifier = Modifier) {
    // Reassigned on every recomposition of the host, so the state has no haptics from here until a
    // host has composed.
    state.haptics = LocalHapticFeedback.current
    var shown by remember { mutableStateOf<NeonFeedbackMessage?>(null) }
    val message = state.message
    // Only non-null messages are copied. Once the state clears its message, the exit animation
    // still renders the last text.
    if (message != null) shown = message
    // Keyed on the id, so a new message restarts the 2.4 s wait and a cleared message cancels it.
    // Example: A arrives at 0 s and B at 1 s, so A's timer is cancelled and B is dismissed at 3.4
    // s.
    LaunchedEffect(message?.id) {
        if (message != null) {
            delay(2400)
            state.dismiss(message.id)
        }
    }
    AnimatedVisibility(
        visible = message != null,
        modifier = modifier,
        enter = fadeIn() + slideInVertically { it / 2 },
        exit = fadeOut() + slideOutVertically { it / 2 },
    ) {
        // This is null only before any message has arrived, and then nothing is drawn.
        val current = shown ?: return@AnimatedVisibility
        Row(
            modifier = Modifier
                .neonGlow(current.accent, radius = 20.dp, strokeWidth = 10.dp, intensity = 0.4f)
                .background(Color(0xF0141628), RoundedCornerShape(20.dp))
                .border(1.dp, current.accent.copy(alpha = 0.5f), RoundedCornerShape(20.dp))
                .padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            current.icon?.let { Icon(it, null, tint = current.accent, modifier = Modifier.size(18.dp)) }
            Text(current.text, color = Neon.TextPrimary)
        }
    }
}
