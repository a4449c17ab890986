/*
 * Builds the equalizer screen as a scrolling column of six items, plus the controls for band gain,
 * effect levels and option chips. MusicEqScreen reads the view model's enabled flag and the
 * theme's primary color, then passes them and the model to every item. When the flag is false, the
 * controls dim their colors, and the sliders and chips stop reporting changes. Both slider kinds
 * work over -10..10 and round to whole numbers before calling back.
 */
package com.player.presentation.screens.pages.other.eq

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.player.presentation.screens.pages.other.eq.viewmodel.EqualizerViewModel
import com.player.presentation.ui.theme.LocalElevatedSurface
import kotlin.math.roundToInt

internal val PRESETS = listOf("Normal", "Pop", "Rock", "Jazz", "Custom")
internal val REVERBS = listOf("None", "Small Room", "Medium Room", "Large Hall")
internal val BAND_LABELS = listOf("60Hz", "230Hz", "910Hz", "3.6kHz", "14kHz")

@Composable
fun MusicEqScreen(
    modifier: Modifier = Modifier,
    model: EqualizerViewModel = hiltViewModel()
) {
    // Read once per composition and handed to every item, so all sections switch between enabled
    // and dimmed together.
    val on = model.eQenabled
    val accent = MaterialTheme.colorScheme.primary
    // Full opacity when enabled and 40% when off; only the last item receives this color.
    val labelColor = MaterialTheme.colorScheme.onSurface.copy(alpha = if (on) 1f else 0.4f)

    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        contentPadding = PaddingValues(top = 8.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        // Items appear in this order on screen. The argument order differs from item to item, so
        // check each signature before editing a call.
        item { EqItem1(accent, on, model) }
        item { EqItem2(accent, model, on) }
        item { EqItem3(model, on, accent) }
        item { EqItem4(model, on, accent) }
        item { EqItem5(accent, model, on) }
        item { EqItem6(model, labelColor) }
    }
}

//region <--- Composables --->

@Composable
internal fun BandColumn(dB: Int, label: String, on: Boolean, accent: Color, onChange: (Int) -> Unit) {
    // Stacks the value readout, a 40×160 dp vertical slider and the band label, all centred in one
    // column.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // Positive values get an explicit plus sign, so 3 shows "+3", -4 shows "-4" and 0 shows
        // "0".
        Text(
            text = "${if (dB > 0) "+" else ""}$dB",
            color = if (on) accent else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.4f),
            style = MaterialTheme.typography.labelSmall
        )
        Spacer(Modifier.height(8.dp))
        // The slider reports floats, and the callback rounds them to the nearest Int. A drag
        // landing on 2.6 reports 3, and the thumb snaps there once the new dB comes back in.
        VerticalSlider(
            value = dB.toFloat(),
            range = -10f..10f,
            enabled = on,
            color = accent,
            onValueChange = { onChange(it.roundToInt()) },
            modifier = Modifier
                .width(40.dp)
                .height(160.dp)
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = if (on) 0.7f else 0.35f),
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/**
 * Draws a track with a filled segment and a round thumb on a Canvas, and turns taps and drags into
 * values inside range.
 */
@Composable
private fun VerticalSlider(
    value: Float,
    range: ClosedFloatingPointRange<Float>,
    enabled: Boolean,
    color: Color,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier
) {
    val track = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.12f)
    val thumb = if (enabled) color else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f)
    // The width of the range, which is 20 for the -10..10 used by BandColumn.
    val span = range.endInclusive - range.start

    // Maps a y position to a 0..1 fraction, with the bottom edge being 0
    fun fractionFor(y: Float, height: Float): Float = (1f - y / height).coerceIn(0f, 1f)

    Canvas(
        modifier = modifier
            .pointerInput(enabled) {
                // The key makes this block restart whenever enabled changes. Returning early
                // installs no detector, so a disabled slider ignores touch.
                if (!enabled) return@pointerInput
                // Example: a tap at y = 40 on a 160 px canvas gives a fraction of 0.75 and a value
                // of -10 + 0.75 × 20 = 5.
                detectTapGestures { offset ->
                    onValueChange(range.start + fractionFor(offset.y, size.height.toFloat()) * span)
                }
            }
            .pointerInput(enabled) {
                if (!enabled) return@pointerInput
                // Uses the finger's absolute position and ignores the drag delta, so the value
                // tracks the finger. Positions past either edge clamp to the range ends.
                detectDragGestures { change, _ ->
                    onValueChange(range.start + fractionFor(change.position.y, size.height.toFloat()) * span)
                }
            }
    ) {
        val cx = size.width / 2f
        val stroke = 8.dp.toPx()
        val thumbR = 9.dp.toPx()
        // The track is inset by the thumb radius so the circle is not clipped at the extremes.
        // Touch fractions still use the full height.
        val top = thumbR
        val bottom = size.height - thumbR
        val usable = bottom - top
        // With value 5 on -10..10, frac is 0.75, so the thumb sits three quarters of the way up
        // the usable track.
        val frac = ((value - range.start) / span).coerceIn(0f, 1f)
        val thumbY = bottom - frac * usable

        drawLine(track, Offset(cx, top), Offset(cx, bottom), stroke, cap = StrokeCap.Round)
        // The filled segment starts at the vertical midpoint, which is zero for a symmetric range.
        // It reaches upward for positive values and downward for negative ones.
        drawLine(thumb, Offset(cx, bottom - usable * 0.5f), Offset(cx, thumbY), stroke, cap = StrokeCap.Round)
        drawCircle(thumb, radius = thumbR, center = Offset(cx, thumbY))
    }
}

@Composable
internal fun EffectSlider(
    icon: ImageVector,
    label: String,
    value: Int,
    enabled: Boolean,
    color: Color,
    onChange: (Int) -> Unit
) {
    // An icon beside a label and a horizontal Material slider, with the slider taking the
    // remaining width.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            icon,
            null,
            Modifier.size(22.dp),
            tint = if (enabled) color else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.4f)
        )
        Spacer(Modifier.size(12.dp))
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                label,
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = if (enabled) 1f else 0.4f),
                style = MaterialTheme.typography.bodyMedium
            )
            // A continuous slider over -10..10. Each move is rounded to an Int before onChange,
            // just as in BandColumn.
            Slider(
                value = value.toFloat(),
                onValueChange = { onChange(it.roundToInt()) },
                valueRange = -10f..10f,
                enabled = enabled,
                colors = SliderDefaults.colors(
                    thumbColor = color,
                    activeTrackColor = color,
                    inactiveTrackColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.15f)
                )
            )
        }
    }
}

@Composable
internal fun Chip(label: String, selected: Boolean, enabled: Boolean, onClick: () -> Unit) {
    val container = if (selected) MaterialTheme.colorScheme.primary else LocalElevatedSurface.current
    // The disabled check comes first, so a selected but disabled chip shows dimmed text on the
    // primary container.
    val content = when {
        !enabled -> MaterialTheme.colorScheme.onSurface.copy(alpha = 0.4f)
        selected -> MaterialTheme.colorScheme.onPrimary
        else -> MaterialTheme.colorScheme.onSurface
    }
    // The Surface itself stays clickable, so this guard is what keeps onClick from running when
    // enabled is false.
    Surface(onClick = { if (enabled) onClick() }, shape = RoundedCornerShape(14.dp), color = container) {
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = 18.dp, vertical = 10.dp),
            color = content,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.labelLarge
        )
    }
}

//endregion
