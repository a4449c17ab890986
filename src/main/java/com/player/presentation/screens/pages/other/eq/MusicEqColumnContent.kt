/*
 * Shows the four effect sliders in one padded column. Each slider reads its current value from the
 * equalizer view model and sends changes back through a setter reference on it. The enabled flag
 * and accent colour given at construction pass unchanged to every slider, so the class keeps no
 * state of its own.
 */
package com.player.presentation.screens.pages.other.eq

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Highlight
import androidx.compose.material.icons.rounded.Speaker
import androidx.compose.material.icons.rounded.SurroundSound
import androidx.compose.material.icons.rounded.Waves
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.player.presentation.screens.pages.other.eq.viewmodel.EqualizerViewModel

/** Effects sliders — Bass / Treble / 3D Surround / Loudness. */
internal class MusicEqColumnContent(
    private val model: EqualizerViewModel,
    private val enabled: Boolean,
    private val accent: Color
){
    @Composable
    fun Content(){
    Column(
        modifier            = Modifier.padding(18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each bound method reference sends slider changes straight to the view model, which holds
        // the value; the call order here sets the top-to-bottom order on screen.
        EffectSlider(Icons.Rounded.Speaker,          "Bass",        model.eQbass,     enabled, accent, model::setBass)
        EffectSlider(Icons.Rounded.Waves,            "Treble",      model.eQtreble,   enabled, accent, model::setTreble)
        EffectSlider(Icons.Rounded.SurroundSound,    "3D Surround", model.eQsurround, enabled, accent, model::setSurround)
        EffectSlider(Icons.Rounded.Highlight,        "Loudness",    model.eQloudness, enabled, accent, model::setLoudness)
    }
}
}
