/*
 * Draws the band sliders as one rounded card inside a lazy list, with one BandColumn per entry of
 * the view model's band values, spaced evenly in a row. Each change goes through a remembered
 * callback. If another preset is active, the callback first switches the preset to "Custom", then
 * writes that single band by index.
 */
package com.player.presentation.screens.pages.other.eq

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.player.presentation.screens.pages.other.eq.viewmodel.EqualizerViewModel
import com.player.presentation.ui.theme.LocalElevatedSurface

/** Band sliders card — single lazy list item. */
internal class MusicEqItemContent(
    private val model: EqualizerViewModel,
    private val enabled: Boolean,
    private val accent: Color
){
    @Composable
    fun LazyItemScope.Content(){
    // The card colour comes from the theme's composition local, and both elevations are zero, so
    // only that colour sets the card's look.
    val elev = LocalElevatedSurface.current
    Surface(
        modifier        = Modifier.fillMaxWidth(),
        shape           = RoundedCornerShape(22.dp),
        color           = elev,
        tonalElevation  = 0.dp,
        shadowElevation = 0.dp
    ) {
        Row(
            modifier              = Modifier
                .fillMaxWidth()
                .padding(vertical = 20.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment     = Alignment.Top
        ) {
            // The number of columns follows the size of bandValues. When BAND_LABELS runs out, the
            // label falls back to "B" plus the one-based index, so index 7 gives "B8".
            model.bandValues.forEachIndexed { i, level ->
                // Editing a band switches to the "Custom" preset and changes that single band.
                val label = BAND_LABELS.getOrElse(i) { "B${i + 1}" }
                // Keyed on model and index, so the lambda survives recomposition. It reads
                // eQpreset when called, not when composed.
                val onChange = remember(model, i) {
                    { value: Int ->
                        if (model.eQpreset != "Custom") model.setPreset("Custom")
                        model.setBand(i, value)
                    }
                }
                BandColumn(
                    dB            = level,
                    label         = label,
                    on            = enabled,
                    accent        = accent,
                    onChange      = onChange
                )
            }
        }
    }
}
}
