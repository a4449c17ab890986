/*
 * Renders the player-list widget. The stored now-playing snapshot seeds currentState, which
 * re-renders on each later write, and the layout also gets the app's launch intent.
 */
package com.lanleza.widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.GlanceTheme
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import com.lanleza.components.PlayerListWidget
import com.lanleza.data.WidgetState

class PlayerWidget : GlanceAppWidget() {
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val playing = WidgetState.read(context)
        // This is null when the package has no launch activity, and it is passed on unchanged.
        val intent = launchIntent(context)
        provideContent {
            GlanceTheme {
                PlayerListWidget(currentState(context, playing), intent)
            }
        }
    }
}
