package com.lanleza.widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.GlanceTheme
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import com.lanleza.components.CompactMusicWidget
import com.lanleza.data.WidgetState

/**
 * Compact widget: reads the stored snapshot and launch intent and renders
 * them with [CompactMusicWidget].
 */
class CompactWidget : GlanceAppWidget() {
    /**
     * The intent is read once, before provideContent; the snapshot is read again after each
     * preference write.
     */
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val playing = WidgetState.read(context)
        val intent = launchIntent(context)
        provideContent {
            GlanceTheme {
                CompactMusicWidget(currentState(context, playing), intent)
            }
        }
    }
}
