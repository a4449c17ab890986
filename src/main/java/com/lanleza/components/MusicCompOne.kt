/*
 * Renders three sizes of a Glance app widget from a NowPlaying value, each a composable that takes
 * the track state and an optional launch intent. Every layout starts from surface, which fills the
 * widget with a shared background drawable and, when an intent is given, makes the whole area
 * start it on tap. The standard layout shows an artwork placeholder, the title, an artist line and
 * a playing badge. The compact layout drops the artwork and badge. The mini layout shows only a
 * glyph and a one-word status. Fixed fallback strings stand in for a missing title or artist.
 */
package com.lanleza.components

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.lanleza.R
import com.lanleza.data.NowPlaying

/**
 * A null intent leaves the widget not clickable. Callers chain padding after this, so the padding
 * sits inside the background and the tappable area.
 */
private fun surface(open: Intent?): GlanceModifier {
    val base = GlanceModifier
        .fillMaxSize()
        .background(ImageProvider(R.drawable.widget_surface))
    return if (open != null) base.clickable(actionStartActivity(open)) else base
}

@Composable
fun StandardMusicWidget(state: NowPlaying, openNexus: Intent?) {
    Row(
        modifier = surface(openNexus).padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = GlanceModifier
                .size(56.dp)
                .background(ImageProvider(R.drawable.widget_art_placeholder)),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                "♪",
                style = TextStyle(
                    color = Accent,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                ),
            )
        }
        Spacer(GlanceModifier.width(12.dp))
        // The weight gives this column whatever width is left after the 56dp box and the 12dp
        // spacer. With maxLines = 1, a long title is cut off instead of pushing the row wider.
        Column(modifier = GlanceModifier.defaultWeight()) {
            Text(
                text = state.title ?: "Nexus Music",
                style = TextStyle(color = TextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold),
                maxLines = 1,
            )
            Spacer(GlanceModifier.height(3.dp))
            // With a track, a null or blank artist becomes the fallback; for example, an artist of
            // "  " shows "Unknown artist". Without a track, the prompt replaces the artist
            // whatever its value.
            Text(
                text = if (state.hasTrack) (state.artist ?: "").ifBlank { "Unknown artist" }
                       else "Tap to open your library",
                style = TextStyle(color = TextSecondary, fontSize = 12.sp),
                maxLines = 1,
            )
            // The spacer sits inside the condition, so no empty gap is left under the text when
            // nothing is playing.
            if (state.isPlaying) {
                Spacer(GlanceModifier.height(6.dp))
                Box(
                    modifier = GlanceModifier
                        .background(ImageProvider(R.drawable.widget_accent_pill))
                        .padding(horizontal = 8.dp, vertical = 3.dp),
                ) {
                    Text(
                        "▶ Playing",
                        style = TextStyle(color = Accent, fontSize = 10.sp, fontWeight = FontWeight.Bold),
                    )
                }
            }
        }
    }
}

@Composable
fun CompactMusicWidget(state: NowPlaying, openNexus: Intent?) {
    Row(
        modifier = surface(openNexus).padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            if (state.isPlaying) "▶" else "♪",
            style = TextStyle(color = Accent, fontSize = 18.sp, fontWeight = FontWeight.Bold),
        )
        Spacer(GlanceModifier.width(10.dp))
        Column(modifier = GlanceModifier.defaultWeight()) {
            Text(
                text = state.title ?: "Nexus Music",
                style = TextStyle(color = TextPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold),
                maxLines = 1,
            )
            // Without a track this layout shows no second line at all, unlike the standard
            // layout's prompt.
            if (state.hasTrack) {
                Text(
                    text = (state.artist ?: "").ifBlank { "Unknown artist" },
                    style = TextStyle(color = TextSecondary, fontSize = 11.sp),
                    maxLines = 1,
                )
            }
        }
    }
}

@Composable
fun MiniMusicWidget(state: NowPlaying, openNexus: Intent?) {
    // The content is centered on both axes because the mini size has room for only the glyph and
    // one word.
    Column(
        modifier = surface(openNexus).padding(10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            if (state.isPlaying) "▶" else "♪",
            style = TextStyle(color = Accent, fontSize = 22.sp, fontWeight = FontWeight.Bold),
        )
        Spacer(GlanceModifier.height(4.dp))
        // The word follows the same isPlaying flag as the glyph above, so the two always agree.
        Text(
            if (state.isPlaying) "Playing" else "Nexus",
            style = TextStyle(color = TextPrimary, fontSize = 11.sp, fontWeight = FontWeight.Bold),
            maxLines = 1,
        )
    }
}
