/*
 * Shows a scrollable list of home-screen widgets: each one gets a mock preview filled with the
 * current track and a button that asks the launcher to pin it. WidgetScreen reads the song list
 * and player state from MusicVM and works out one title, artist and playing flag. It passes these
 * to every WidgetCatalogCard, and each card chooses a preview composable from its entry's preview
 * kind. A button press sends the entry's receiver class name to requestPin and turns the returned
 * PinResult into neon feedback or a toast. The previews are static Compose drawings built on
 * widgetSurface and take only the values passed to them.
 */
package com.player.presentation.screens.pages.other

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.player.presentation.screens.state.MusicVM
import com.player.presentation.ui.components.decoration.Neon
import com.player.presentation.ui.components.decoration.NeonGradientButton
import com.player.presentation.ui.components.decoration.LocalNeonFeedback
import com.player.presentation.ui.components.decoration.neonGlass

/**
 * List order is the order the cards appear in. Each receiver string is a class name that
 * requestPin combines with the app's own package name to build the provider ComponentName. The
 * size string is only shown as a badge, and preview selects which mock the card draws.
 */
internal val widgetCatalog = listOf(
    WidgetEntry(
        name = "Nexus Player + Library",
        description = "Transport controls and a scrollable list. Tap any track to play it.",
        size = "4 × 4",
        receiver = "com.lanleza.receiver.PlayerWidgetReceiver",
        preview = WidgetPreviewKind.Player
    ),
    WidgetEntry(
        name = "Nexus Player",
        description = "Artwork, track and artist with a playing indicator.",
        size = "4 × 2",
        receiver = "com.lanleza.receiver.MusicWidgetReceiver",
        preview = WidgetPreviewKind.Standard
    ),
    WidgetEntry(
        name = "Nexus Compact",
        description = "A single line — what's playing, nothing else.",
        size = "4 × 1",
        receiver = "com.lanleza.receiver.CompactWidgetReceiver",
        preview = WidgetPreviewKind.Compact
    ),
    WidgetEntry(
        name = "Nexus Mini",
        description = "Smallest badge. Tap to jump back into the app.",
        size = "2 × 1",
        receiver = "com.lanleza.receiver.MiniWidgetReceiver",
        preview = WidgetPreviewKind.Mini
    )
)

/**
 * Shows a live preview of every widget plus a one-tap way to
 * pin it to the home screen.
 */
@Composable
fun WidgetScreen(
    modifier: Modifier = Modifier,
    vm: MusicVM = hiltViewModel()
) {
    // Captured here so the click lambda can use it later for both the toasts and the pin request.
    val context = LocalContext.current
    // Each collectAsState recomposes the screen when its flow emits, so the previews follow track
    // changes and play/pause live.
    val songs by vm.songs.collectAsState()
    val playingId by vm.musicUc.playerManager.currentSongId.collectAsState()
    val isPlaying by vm.musicUc.playerManager.isPlaying.collectAsState()
    // Looks the current id up in the loaded library first and falls back to the player's own
    // current song when no match exists, for example when songs is still empty. If both give null,
    // the defaults below are used.
    val playingSong = songs.firstOrNull { it._id == playingId }
        ?: vm.musicUc.playerManager.getCurrentSong()
    val neon = LocalNeonFeedback.current
    // With nothing playing the previews show the app name instead of a blank title.
    val title = playingSong?.name ?: "Nexus Music"
    // Blank artists and the "<unknown>" placeholder are both swapped for the prompt. For example,
    // an artist of "" or "<unknown>" shows "Tap to open your library", while "Daft Punk" shows
    // unchanged.
    val artist = playingSong?.artist?.takeIf { it.isNotBlank() && it != "<unknown>" }
        ?: "Tap to open your library"

    // The content order is header, then one card per catalog entry, then the install tip.
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        item { WidgetScreenHeader() }
        // Items are keyed by index so the same widgetCatalog[index] feeds both the card and the
        // receiver passed to requestPin.
        items(widgetCatalog.size) { index ->
            WidgetCatalogCard(
                entry = widgetCatalog[index],
                title = title,
                artist = artist,
                isPlaying = isPlaying,
                onClick = {
                    neon.tap()
                    when (requestPin(context, widgetCatalog[index].receiver)) {
                        // Requested only means the pin call was made; the launcher then shows its
                        // own prompt, and the user may still decline.
                        PinResult.Requested -> neon.success()
                        // A short toast is enough here because nothing further is needed from the
                        // user.
                        PinResult.AlreadyAdded -> Toast.makeText(
                            context,
                            "That widget is already on your home screen",
                            Toast.LENGTH_SHORT
                        ).show()
                        // A long toast gives the user time to read the manual steps when pinning
                        // isn't possible.
                        PinResult.Unsupported -> Toast.makeText(
                            context,
                            "Long-press your home screen and choose Widgets to add this one",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            )
        }
        // Always the last row, after every catalog card.
        item { WidgetInstallTip() }
    }
}

/**
 * Asks the launcher to pin [receiverClass] to the home screen. Checks first whether
 * one is already placed.
 */
internal fun requestPin(context: Context, receiverClass: String): PinResult {
    // Widget pinning only exists from API 26 (O), so older devices go straight to the manual
    // route.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return PinResult.Unsupported
    // The lookup can return null, which is treated the same as no pin support.
    val manager = context.getSystemService(AppWidgetManager::class.java) ?: return PinResult.Unsupported
    // The provider must belong to this app's package, so only the class part comes from the
    // catalog.
    val provider = ComponentName(context.packageName, receiverClass)
    // An existing instance stops the request, so no second copy is ever requested. This runs
    // before the support check, so a user whose launcher can't pin still hears that the widget is
    // already placed.
    if (manager.getAppWidgetIds(provider).isNotEmpty()) return PinResult.AlreadyAdded
    // The launcher itself may refuse pinning even on API 26 and above.
    if (!manager.isRequestPinAppWidgetSupported) return PinResult.Unsupported
    // The null extras and null callback mean no result is reported back, so the outcome the user
    // chooses is not observed here.
    manager.requestPinAppWidget(provider, null, null)
    return PinResult.Requested
}

/**
 * Lays out a card with the name and description on the left and a size badge on the right, then
 * the preview, then the pin button. The onClick is handed straight to the button, so all pin logic
 * stays in WidgetScreen.
 */
@Composable
internal fun WidgetCatalogCard(
    entry: WidgetEntry,
    title: String,
    artist: String,
    isPlaying: Boolean,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .neonGlass(radius = 22.dp, color = Neon.Violet, alpha = 0.22f)
            .padding(16.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) lets the text column take the leftover width, so a long description wraps
            // instead of pushing the size badge off the card.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    entry.name,
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold,
                    color = Neon.TextPrimary
                )
                Text(
                    entry.description,
                    style = MaterialTheme.typography.labelSmall,
                    color = Neon.TextSecondary
                )
            }
            Text(
                text = entry.size,
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(Neon.Cyan.copy(alpha = 0.14f))
                    .padding(horizontal = 8.dp, vertical = 3.dp),
                style = MaterialTheme.typography.labelSmall,
                color = Neon.Cyan,
                fontWeight = FontWeight.Bold
            )
        }
        Spacer(Modifier.height(14.dp))
        // Each widget kind draws its own preview mock.
        when (entry.preview) {
            // Player, Standard and Compact all receive title, artist and playing state.
            WidgetPreviewKind.Player -> PlayerPreview(title = title, artist = artist, isPlaying = isPlaying)
            WidgetPreviewKind.Standard -> StandardPreview(title = title, artist = artist, isPlaying = isPlaying)
            WidgetPreviewKind.Compact -> CompactPreview(title = title, artist = artist, isPlaying = isPlaying)
            // Mini gets only the playing flag because its mock shows no track text.
            WidgetPreviewKind.Mini -> MiniPreview(isPlaying = isPlaying)
        }
        Spacer(Modifier.height(14.dp))
        // The button spans the card width, and its corner radius is half its height, which makes
        // its ends fully round.
        NeonGradientButton(
            text = "Add to Home Screen",
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            icon = null,
            gradient = listOf(Neon.Violet, Neon.Magenta),
            glow = Neon.Violet,
            height = 46.dp,
            corner = 23.dp
        )
    }
}

// ── Widget preview mocks ─────────────────────────────────────────────────────
// Static Compose recreations of the home-screen widget layouts.

/** Glass-ish surface shared by every widget preview. */
@Composable
private fun widgetSurface(): Modifier = Modifier
    .clip(RoundedCornerShape(22.dp))
    .background(Brush.verticalGradient(listOf(Color(0xFF161A33), Color(0xFF0A0D1E))))
    .border(1.dp, Color.White.copy(alpha = 0.2f), RoundedCornerShape(22.dp))

/**
 * Stacks the artwork and title row, a transport row, a thin divider and two sample list rows,
 * matching the order of the largest widget.
 */
@Composable
private fun PlayerPreview(title: String, artist: String, isPlaying: Boolean) {
    Column(modifier = widgetSurface().fillMaxWidth().padding(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Artwork tile.
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Brush.linearGradient(listOf(Neon.Violet, Neon.Magenta))),
                contentAlignment = Alignment.Center
            ) {
                // There is no real artwork, so a note glyph on the gradient tile stands in for it.
                Text("♪", color = Color.White, fontSize = 20.sp)
            }
            Spacer(Modifier.width(10.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    title,
                    color = Neon.TextPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Text(
                    artist,
                    color = Neon.TextSecondary,
                    fontSize = 11.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        Spacer(Modifier.height(10.dp))
        // Transport.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            PreviewControl("⏮", highlighted = false)
            Spacer(Modifier.width(18.dp))
            // Only the centre control depends on state: it shows pause while playing and play
            // otherwise. The skip buttons are fixed.
            PreviewControl(if (isPlaying) "⏸" else "▶", highlighted = true)
            Spacer(Modifier.width(18.dp))
            PreviewControl("⏭", highlighted = false)
        }
        Spacer(Modifier.height(10.dp))
        // A 1dp strip at low alpha acts as the divider between the transport and the list.
        Box(modifier = Modifier.fillMaxWidth().height(1.dp).background(Color.White.copy(alpha = 0.13f)))
        Spacer(Modifier.height(8.dp))
        // Two sample list rows.
        listOf(title to true, "Next up in your library" to false).forEach { (rowTitle, active) ->
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The first row is the current title and is marked active, with a play glyph and
                // cyan bold text. The second row is fixed sample text drawn in normal style.
                Text(
                    if (active) "▶" else "♪",
                    color = if (active) Neon.Cyan else Neon.TextSecondary,
                    fontSize = 12.sp
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    rowTitle,
                    color = if (active) Neon.Cyan else Neon.TextPrimary,
                    fontSize = 12.sp,
                    fontWeight = if (active) FontWeight.Bold else FontWeight.Normal,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}

/**
 * A highlighted control is larger (42dp against 36dp) and uses the violet-magenta gradient. The
 * plain one uses a flat translucent white.
 */
@Composable
private fun PreviewControl(symbol: String, highlighted: Boolean) {
    Box(
        modifier = Modifier
            .size(if (highlighted) 42.dp else 36.dp)
            .clip(CircleShape)
            .background(
                if (highlighted) Brush.linearGradient(listOf(Neon.Violet, Neon.Magenta))
                else Brush.linearGradient(listOf(Color.White.copy(alpha = 0.1f), Color.White.copy(alpha = 0.1f)))
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(symbol, color = Color.White, fontSize = if (highlighted) 16.sp else 13.sp)
    }
}

/**
 * A single row with a 56dp artwork tile and a title and artist column, plus a playing badge.
 */
@Composable
private fun StandardPreview(title: String, artist: String, isPlaying: Boolean) {
    Row(
        modifier = widgetSurface().fillMaxWidth().padding(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(Brush.linearGradient(listOf(Neon.Violet, Neon.Magenta))),
            contentAlignment = Alignment.Center
        ) {
            Text("♪", color = Color.White, fontSize = 24.sp)
        }
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                title,
                color = Neon.TextPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(Modifier.height(3.dp))
            Text(
                artist,
                color = Neon.TextSecondary,
                fontSize = 12.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // The spacer sits inside the condition, so a paused preview has no extra gap where the
            // badge would be.
            if (isPlaying) {
                Spacer(Modifier.height(6.dp))
                Text(
                    "NOW PLAYING",
                    color = Neon.Cyan,
                    fontSize = 9.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .background(Neon.Cyan.copy(alpha = 0.2f))
                        .padding(horizontal = 8.dp, vertical = 3.dp)
                )
            }
        }
    }
}

/**
 * The thinnest full-width mock: a state glyph followed by two single-line texts, with no artwork.
 */
@Composable
private fun CompactPreview(title: String, artist: String, isPlaying: Boolean) {
    Row(
        modifier = widgetSurface().fillMaxWidth()
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Shows a play glyph while playing and a note glyph when paused.
        Text(
            if (isPlaying) "▶" else "♪",
            color = Neon.Cyan,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.width(10.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                title,
                color = Neon.TextPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // maxLines and ellipsis keep the mock at two lines however long the artist text is.
            Text(
                artist,
                color = Neon.TextSecondary,
                fontSize = 11.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * Unlike the other mocks this one has a fixed 110 by 64dp size instead of filling the width, which
 * shows its small footprint.
 */
@Composable
private fun MiniPreview(isPlaying: Boolean) {
    Box(
        modifier = widgetSurface().width(110.dp).height(64.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Both the glyph and the label below depend only on the playing flag.
            Text(
                if (isPlaying) "▶" else "♪",
                color = Neon.Cyan,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(4.dp))
            // Shows "Playing" while a track plays and the app name otherwise. No song data is ever
            // shown here.
            Text(
                if (isPlaying) "Playing" else "Nexus",
                color = Neon.TextPrimary,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
