package com.player.presentation.ui.components.decoration

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.runtime.Stable
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/** Déclenche des messages de feedback transitoires. Chaque [show] attribue au message un
 * identifiant croissant, si bien que deux messages au contenu identique restent distincts. */
@Stable
class NeonFeedbackState {
    private var seq = 0L
    /**
     * Only one message is held at a time; each show replaces the previous one.
     */
    internal var message: NeonFeedbackMessage? by mutableStateOf(null)
        private set

    /** Retire le message courant s'il porte encore [id] ; un message plus récent n'est pas effacé. */
    internal fun dismiss(id: Long) {
        if (message?.id == id) message = null
    }

    /** Set by [NeonFeedbackHost]: the screen's haptics, for [tap] and [success]. */
    internal var haptics: HapticFeedback? = null

    /** A light tick, as a control is pressed. */
    fun tap() {
        haptics?.performHapticFeedback(HapticFeedbackType.TextHandleMove)
    }

    /** A firmer pulse and a "Done" message, once an action has gone through. */
    fun success() {
        haptics?.performHapticFeedback(HapticFeedbackType.LongPress)
        show("Done", Icons.Rounded.CheckCircle, Neon.Mint)
    }

    /** Affiche un message transitoire. */
    fun show(text: String, icon: ImageVector? = null, accent: Color = Neon.Violet) {
        // Incrementing first numbers ids from 1, so a late dismiss for an earlier message never
        // clears a newer one.
        seq += 1
        message = NeonFeedbackMessage(id = seq, text = text, icon = icon, accent = accent)
    }
}
