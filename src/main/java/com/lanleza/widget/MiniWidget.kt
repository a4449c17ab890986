package com.lanleza.widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.GlanceTheme
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import com.lanleza.components.MiniMusicWidget
import com.lanleza.data.WidgetState

/**
 * Mini widget.
 *
 * Layout lives in [MiniMusicWidget]; this class only resolves the intent and
 * state and hands them in.
 */
class MiniWidget : GlanceAppWidget() {
    /**
     * The intent is captured outside the composition; changed preferences show as they are
     * written.
     */
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val playing = WidgetState.read(context)
        val intent = launchIntent(context)
        provideContent {
            GlanceTheme {
                MiniMusicWidget(currentState(context, playing), intent)
            }
        }
    }
}
