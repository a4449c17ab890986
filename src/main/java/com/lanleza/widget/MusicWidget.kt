package com.lanleza.widget

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.glance.GlanceId
import androidx.glance.GlanceTheme
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import com.lanleza.components.StandardMusicWidget
import com.lanleza.data.NowPlaying
import com.lanleza.data.WidgetState

class MusicWidget : GlanceAppWidget() {
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // The launch intent is fetched before provideContent; the state is read again whenever
        // it is published.
        val playing = WidgetState.read(context)
        val intent = launchIntent(context)
        provideContent {
            GlanceTheme {
                StandardMusicWidget(currentState(context, playing), intent)
            }
        }
    }
}

/** The stored snapshot, from [first] on and read again after each write while the widget's session runs. */
@Composable
internal fun currentState(context: Context, first: NowPlaying): NowPlaying =
    remember { WidgetState.changes(context) }.collectAsState(first).value

/**
 * Returns null when this package declares no launcher activity; callers pass it on unchanged.
 */
internal fun launchIntent(context: Context): Intent? =
    context.packageManager.getLaunchIntentForPackage(context.packageName)
