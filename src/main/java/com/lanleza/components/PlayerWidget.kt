package com.lanleza.components

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.lazy.LazyColumn
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.lanleza.R
import com.lanleza.action.PlaybackAction
import com.lanleza.data.NowPlaying
import com.lanleza.data.WidgetSong

// Colour palette — flat solid ColorProvider colours (Glance API).
internal val TextPrimary = ColorProvider(Color(0xFFF3F4FF))
/**
 * Secondary text colour, used for the empty-library hint, the header's artist line, each song's
 * artist line and the marker of songs that are not current.
 */
internal val TextSecondary = ColorProvider(Color(0xFFA3A9CE))
/**
 * Accent colour marks only the current song's marker and title in the list.
 */
internal val Accent = ColorProvider(Color(0xFF22D3EE))

/**
 * Scrollable player surface. Top to bottom:
 *   1) header (art + title + artist + launch-app tap)
 *   2) transport row (prev / play-pause / next)
 *   3) divider
 *   4) LazyColumn of [WidgetSong]s — tap to start playback.
 */
@Composable
fun PlayerListWidget(state: NowPlaying, launchIntent: Intent?) {
    // Children stack top to bottom in call order inside the 12dp padding, over the widget_surface
    // drawable; the list is placed last and fills whatever height the header, controls and divider
    // leave.
    Column(
        modifier = GlanceModifier
            .fillMaxSize()
            .background(ImageProvider(R.drawable.widget_surface))
            .padding(12.dp),
    ) {
        NowPlayingHeader(state = state, launchIntent = launchIntent)
        Spacer(modifier = GlanceModifier.height(10.dp))
        TransportControls(state = state)
        Spacer(modifier = GlanceModifier.height(8.dp))
        // A 1dp-high full-width box filled with translucent white draws the divider line; the
        // empty content lambda is intended, since the background alone is the line.
        Box(
            modifier = GlanceModifier
                .fillMaxWidth()
                .height(1.dp)
                .background(ColorProvider(Color(0x22FFFFFF))),
        ) {}
        Spacer(modifier = GlanceModifier.height(6.dp))
        // With no songs, a hint replaces the list entirely, so the LazyColumn is only built when
        // there is at least one song to show.
        if (state.songs.isEmpty()) {
            Text(
                text = "Open the app once to load your library",
                modifier = GlanceModifier.padding(vertical = 10.dp),
                style = TextStyle(color = TextSecondary, fontSize = 12.sp),
            )
        } else {
            LazyColumn(modifier = GlanceModifier.fillMaxSize()) {
                val songs = state.songs
                // Each row's item id is its song's id, so the list identifies rows by song rather
                // than by position; two songs sharing an id would give two items the same id.
                items(
                    count = songs.size,
                    itemId = { idx -> songs[idx].id },
                ) { idx ->
                    val song = songs[idx]
                    // A row is highlighted when its song id equals state.songId, so every row
                    // carrying that id is drawn as current.
                    SongRow(song = song, isCurrent = song.id == state.songId)
                }
            }
        }
    }
}

@Composable
private fun NowPlayingHeader(state: NowPlaying, launchIntent: Intent?) {
    // Without a launch intent the header gets the bare GlanceModifier, which adds nothing when
    // chained with then, leaving the header not tappable.
    val clickModifier = if (launchIntent != null) {
        GlanceModifier.clickable(actionStartActivity(launchIntent))
    } else {
        GlanceModifier
    }
    Row(
        modifier = GlanceModifier.fillMaxWidth().then(clickModifier),
        verticalAlignment = Alignment.Vertical.CenterVertically,
    ) {
        // A 44dp square showing only the placeholder drawable stands in for album art; it has no
        // content.
        Box(
            modifier = GlanceModifier
                .size(44.dp)
                .background(ImageProvider(R.drawable.widget_art_placeholder)),
            contentAlignment = Alignment.Center,
        ) {}
        Spacer(modifier = GlanceModifier.width(10.dp))
        // defaultWeight lets the text column take the row width left after the art box and spacer.
        Column(modifier = GlanceModifier.defaultWeight()) {
            Text(
                text = state.title ?: "Nexus Music",
                style = TextStyle(
                    color = TextPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                ),
                maxLines = 1,
            )
            // With a track, a null artist becomes an empty string and then, being blank, "Unknown
            // artist"; an artist of "  " gives the same result. Without a track, the line prompts
            // the user to pick from the list.
            Text(
                text = if (state.hasTrack) (state.artist ?: "").ifBlank { "Unknown artist" } else "Pick a track below",
                style = TextStyle(color = TextSecondary, fontSize = 11.sp),
                maxLines = 1,
            )
        }
    }
}

@Composable
private fun TransportControls(state: NowPlaying) {
    Row(
        modifier = GlanceModifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Horizontal.CenterHorizontally,
        verticalAlignment = Alignment.Vertical.CenterVertically,
    ) {
        // Each button passes only an action string to the PlaybackAction callback.
        ControlButton(glyph = "⏮", action = PlaybackAction.ACTION_PREVIOUS)
        Spacer(modifier = GlanceModifier.width(18.dp))
        // The middle button is chosen from state.isPlaying at render time: while playing it shows
        // the pause glyph and sends ACTION_PAUSE, otherwise it shows the play glyph and sends
        // ACTION_PLAY. It only swaps after the widget is drawn again with new state.
        ControlButton(
            glyph = if (state.isPlaying) "⏸" else "▶",
            action = if (state.isPlaying) PlaybackAction.ACTION_PAUSE else PlaybackAction.ACTION_PLAY,
            primary = true,
        )
        Spacer(modifier = GlanceModifier.width(18.dp))
        ControlButton(glyph = "⏭", action = PlaybackAction.ACTION_NEXT)
    }
}

@Composable
private fun ControlButton(
    glyph: String,
    action: String,
    primary: Boolean = false,
) {
    // The primary button is 42dp and the side buttons 36dp, which gives the middle button more
    // visual weight.
    val sizeDp = if (primary) 42.dp else 36.dp
    // The whole box is the tap target. Its click runs PlaybackAction with KEY_ACTION set to the
    // given action string, and the background drawable is picked by primary.
    Box(
        modifier = GlanceModifier
            .size(sizeDp)
            .background(
                ImageProvider(
                    if (primary) R.drawable.widget_control_primary
                    else R.drawable.widget_control_secondary,
                ),
            )
            .clickable(
                actionRunCallback<PlaybackAction>(
                    actionParametersOf(PlaybackAction.KEY_ACTION to action),
                ),
            ),
        contentAlignment = Alignment.Center,
    ) {
        // Primary glyphs are white at 16sp. Secondary glyphs use TextPrimary at 13sp.
        Text(
            text = glyph,
            style = TextStyle(
                color = if (primary) ColorProvider(Color.White) else TextPrimary,
                fontSize = if (primary) 16.sp else 13.sp,
            ),
        )
    }
}

@Composable
internal fun SongRow(song: WidgetSong, isCurrent: Boolean) {
    // Tapping a row sends ACTION_PLAY_SONG together with the song's uri, id, title and artist, so
    // the callback receives the song's details directly in its parameters.
    val rowModifier = GlanceModifier
        .fillMaxWidth()
        .padding(horizontal = 2.dp, vertical = 4.dp)
        .clickable(
            actionRunCallback<PlaybackAction>(
                actionParametersOf(
                    PlaybackAction.KEY_ACTION to PlaybackAction.ACTION_PLAY_SONG,
                    PlaybackAction.KEY_SONG_URI to song.uri,
                    PlaybackAction.KEY_SONG_ID to song.id,
                    PlaybackAction.KEY_TITLE to song.title,
                    PlaybackAction.KEY_ARTIST to song.artist,
                ),
            ),
        )
    Row(
        modifier = rowModifier,
        verticalAlignment = Alignment.Vertical.CenterVertically,
    ) {
        // The marker shows a play glyph in the accent colour for the current song and a note glyph
        // in the secondary colour for the others.
        Text(
            text = if (isCurrent) "▶" else "♪",
            style = TextStyle(
                color = if (isCurrent) Accent else TextSecondary,
                fontSize = 12.sp,
            ),
        )
        Spacer(modifier = GlanceModifier.width(8.dp))
        Column(modifier = GlanceModifier.defaultWeight()) {
            Text(
                text = song.title,
                style = TextStyle(
                    color = if (isCurrent) Accent else TextPrimary,
                    fontSize = 12.sp,
                    fontWeight = if (isCurrent) FontWeight.Bold else FontWeight.Normal,
                ),
                maxLines = 1,
            )
            // A blank artist, empty or whitespace only, is shown as "Unknown artist".
            Text(
                text = song.artist.ifBlank { "Unknown artist" },
                style = TextStyle(color = TextSecondary, fontSize = 10.sp),
                maxLines = 1,
            )
        }
    }
}
