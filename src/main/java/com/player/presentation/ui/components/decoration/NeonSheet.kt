/*
 * Builds the app's modal sheets from parts. NeonSheet wraps the Material 3 bottom sheet in a dark
 * surface with an accent-coloured drag handle. It also registers itself as an open overlay, so
 * overlayBlur can blur what lies under it. The content is made of title, hint, divider and item
 * rows. Each item wraps itself in NeonSheetReveal, and the index the caller gives sets how late it
 * enters, so items should be numbered in order from the top.
 */
package com.player.presentation.ui.components.decoration

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Both colours are fixed here rather than taken from the theme. Danger replaces the accent in rows
 * marked isDanger.
 */
private val SheetSurface = Color(0xFF0E1020)
private val Danger = Color(0xFFFB7185)

/** A modal bottom sheet in the neon style, its top edge lit by [accent]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NeonSheet(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(),
    accent: Color = Neon.Violet,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The overlay counts as open for as long as NeonSheet is composed, not only while the sheet is
    // visible. The caller ends it by no longer composing NeonSheet after onDismiss.
    RegisterOverlay()
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier,
        sheetState = sheetState,
        containerColor = SheetSurface,
        dragHandle = {
            Box(Modifier.padding(top = 10.dp).size(40.dp, 4.dp).background(accent.copy(alpha = 0.7f), RoundedCornerShape(2.dp)))
        },
    ) {
        // The navigation-bar inset keeps the last row above the system bar, and the content lambda
        // runs with this Column as its ColumnScope.
        Column(Modifier.fillMaxWidth().navigationBarsPadding().padding(bottom = 12.dp), content = content)
    }
}

/** Fades and lifts its content in, 40 ms after the one before it in the sheet ([index]). */
@Composable
fun NeonSheetReveal(index: Int, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // The value starts at 0 and is remembered, so the reveal plays once each time the row enters
    // the composition. LaunchedEffect(Unit) does not restart when index changes.
    val progress = remember { Animatable(0f) }
    // The delay grows by 40 ms per index, and the fade takes 260 ms. Example: index 3 waits 120 ms
    // and is fully shown at 380 ms.
    LaunchedEffect(Unit) { progress.animateTo(1f, tween(260, delayMillis = index * 40)) }
    // The animated value is read inside the layer block, so each frame only updates the layer and
    // does not recompose content. The lift is 24 px, not dp, so it looks smaller on dense screens.
    Box(modifier.graphicsLayer { alpha = progress.value; translationY = (1f - progress.value) * 24f }) { content() }
}

@Composable
fun NeonSheetDivider() {
    Box(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 6.dp).height(1.dp).background(Color.White.copy(alpha = 0.08f)))
}

@Composable
fun NeonSheetTitle(text: String, icon: ImageVector) {
    // The icon is always violet, whatever accent the sheet uses.
    Row(Modifier.padding(horizontal = 20.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, null, tint = Neon.Violet)
        Spacer(Modifier.size(10.dp))
        Text(text, color = Neon.TextPrimary, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
    }
}

@Composable
fun NeonSheetHint(text: String) {
    Text(text, color = Neon.TextSecondary, modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp))
}

/** One action row of a sheet; [isDanger] shows it in red, [trailing] sits at its end. */
@Composable
fun NeonSheetItem(
    icon: ImageVector,
    label: String,
    onClick: () -> Unit,
    index: Int = 0,
    accent: Color = Neon.Violet,
    isDanger: Boolean = false,
    trailing: (@Composable () -> Unit)? = null,
) {
    // A danger row uses red for the icon tile, its rim and the label. Otherwise the accent tints
    // only the tile, and the label keeps the primary text colour.
    val tint = if (isDanger) Danger else accent
    NeonSheetReveal(index, Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                Modifier.size(36.dp).background(tint.copy(alpha = 0.15f), RoundedCornerShape(10.dp))
                    .border(1.dp, tint.copy(alpha = 0.35f), RoundedCornerShape(10.dp)),
                contentAlignment = Alignment.Center,
            ) { Icon(icon, null, tint = tint, modifier = Modifier.size(20.dp)) }
            // The weight pushes trailing to the row's end.
            Text(label, color = if (isDanger) Danger else Neon.TextPrimary, modifier = Modifier.weight(1f))
            trailing?.invoke()
        }
    }
}
