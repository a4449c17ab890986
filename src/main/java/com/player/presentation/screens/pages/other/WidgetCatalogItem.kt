/*
 * Adds one lazy list item per widgetCatalog entry, each drawing a WidgetCatalogCard with the
 * current title, artist and playing flag. On click, the entry's receiver is passed to requestPin,
 * and each PinResult picks its own message, icon and Neon colour, shown through the shared
 * feedback state.
 */
package com.player.presentation.screens.pages.other

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AddToHomeScreen
import androidx.compose.material.icons.rounded.Check
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.player.presentation.ui.components.decoration.Neon
import com.player.presentation.ui.components.decoration.NeonFeedbackState

@Suppress("FunctionName")
internal fun LazyListScope.WidgetCatalogItem(
    context: Context,
    feedback: NeonFeedbackState,
    title: String,
    artist: String,
    isPlaying: State<Boolean>,
) {
    items(widgetCatalog.size) { i ->
        val entry = widgetCatalog[i]
        // Keyed on context, entry and feedback so recomposition reuses the same click lambda, and
        // a new one is built only when any of them changes.
        val onClick = remember(context, entry, feedback) {
            {
                when (requestPin(context, entry.receiver)) {
                    PinResult.Requested -> feedback.show(
                        "Confirm on the next screen to place ${entry.name}",
                        Icons.Rounded.AddToHomeScreen, Neon.Violet,
                    )

                    PinResult.Unsupported -> feedback.show(
                        "Add ${entry.name} from your launcher's widget tray",
                        Icons.Rounded.AddToHomeScreen, Neon.Amber,
                    )

                    PinResult.AlreadyAdded -> feedback.show(
                        "${entry.name} is already on your home screen",
                        Icons.Rounded.Check, Neon.Mint,
                    )
                }
            }
        }
        // Reading isPlaying.value inside the item ties that item's recomposition to playback state
        // changes.
        WidgetCatalogCard(entry, title, artist, isPlaying.value, onClick)
    }
}
