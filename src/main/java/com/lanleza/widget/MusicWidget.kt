package com.lanleza.widget

import android.content.Context
import android.content.Intent
import androidx.glance.GlanceId
import androidx.glance.GlanceTheme
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import com.lanleza.components.StandardMusicWidget
import com.lanleza.data.WidgetState

class MusicWidget : GlanceAppWidget() {
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // State and launch intent are fetched before provideContent, so the composed content only
        // renders them.
        val playing = WidgetState.read(context)
        val intent = launchIntent(context)
        provideContent {
            GlanceTheme {
                StandardMusicWidget(playing, intent)
            }
        }
    }
}

/**
 * Returns null when this package declares no launcher activity; callers pass it on unchanged.
 */
internal fun launchIntent(context: Context): Intent? =
    context.packageManager.getLaunchIntentForPackage(context.packageName)
