/*
 * Builds the full-screen player from two sources. Flows on the player manager supply the current
 * id, play state, shuffle and repeat mode. A polling loop reads position and duration from the
 * player every half second. The slider shows that polled fraction unless the user is dragging;
 * then a local seeking value takes over until the drag ends and a single seekTo is issued. The
 * transport and mode buttons call player manager methods directly, and the timer and equalizer
 * icons pass fixed route strings to onNavigate.
 */
package com.player.presentation.screens.pages.other

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Equalizer
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.Repeat
import androidx.compose.material.icons.rounded.RepeatOne
import androidx.compose.material.icons.rounded.Shuffle
import androidx.compose.material.icons.rounded.SkipNext
import androidx.compose.material.icons.rounded.SkipPrevious
import androidx.compose.material.icons.rounded.Timer
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.media3.common.Player
import coil3.compose.AsyncImage
import com.player.presentation.R
import com.player.presentation.screens.state.MusicVM
import com.player.presentation.ui.components.decoration.FavoriteButton
import com.player.presentation.ui.components.decoration.Neon
import com.player.presentation.utils.getSongUri
import kotlinx.coroutines.delay

/**
 * The full player: cover, title and artist, position and seek, transport, favourite, shuffle and
 * repeat, and the sleep timer and equalizer routes through [onNavigate].
 */
@Composable
fun PlayerScreen(musicVm: MusicVM, onNavigate: (String) -> Unit, onBack: () -> Unit) {
    val pm = musicVm.musicUc.playerManager
    val songs by musicVm.songs.collectAsState()
    val currentId by pm.currentSongId.collectAsState()
    val isPlaying by pm.isPlaying.collectAsState()
    val shuffling by pm.isShuffling.collectAsState()
    val repeatMode by pm.repeatMode.collectAsState()
    // Looked up by id in the library list; null when the id matches no song, which shows "Nothing
    // playing" and hides the favourite button.
    val song = songs.firstOrNull { it._id == currentId }
    var position by remember { mutableLongStateOf(0L) }
    var duration by remember { mutableLongStateOf(0L) }
    // -1 means no drag is in progress; any value from 0 to 1 is the fraction where the thumb is
    // being held.
    var seeking by remember { mutableFloatStateOf(-1f) }
    // Keyed on the current id, so a song change cancels the loop and restarts it at once; the loop
    // itself ends when the screen leaves composition.
    LaunchedEffect(currentId) {
        while (true) {
            position = musicVm.player.currentPosition
            // Media3 reports a negative duration while it is unknown; clamping it to 0 makes the
            // slider show 0 and the end label read 0:00.
            duration = musicVm.player.duration.coerceAtLeast(0L)
            delay(500)
        }
    }
    Column(
        Modifier.fillMaxSize().systemBarsPadding().padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.Rounded.KeyboardArrowDown, "Close player", tint = Neon.TextPrimary) }
            Spacer(Modifier.weight(1f))
            IconButton(onClick = { onNavigate("sleep_timer") }) { Icon(Icons.Rounded.Timer, "Sleep timer", tint = Neon.TextPrimary) }
            IconButton(onClick = { onNavigate("music_eq") }) { Icon(Icons.Rounded.Equalizer, "Equalizer", tint = Neon.TextPrimary) }
        }
        AsyncImage(
            model = song?.path?.getSongUri(),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            placeholder = painterResource(R.drawable.live_thum),
            error = painterResource(R.drawable.live_thum),
            modifier = Modifier.fillMaxWidth(0.85f).aspectRatio(1f).clip(RoundedCornerShape(28.dp)),
        )
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(song?.name ?: "Nothing playing", color = Neon.TextPrimary, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                Text(song?.artist.orEmpty(), color = Neon.TextSecondary)
            }
            if (song != null) FavoriteButton(song.isFavorite, { musicVm.updateFavorite(song) }, 28.dp)
        }
        // While dragging, the slider follows seeking; otherwise it shows position over duration,
        // e.g. 30,000 of 120,000 ms gives 0.25, and it shows 0 when duration is 0, which would not
        // give a usable fraction. On release, seekTo gets seeking times duration, so 0.5 of
        // 200,000 ms seeks to 100,000 ms, and seeking goes back to -1.
        Slider(
            value = if (seeking >= 0f) seeking else if (duration > 0) position.toFloat() / duration else 0f,
            onValueChange = { seeking = it },
            onValueChangeFinished = {
                musicVm.player.seekTo((seeking * duration).toLong())
                seeking = -1f
            },
        )
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            // The position changes only on each 500 ms poll, so this label lags the true position
            // by up to half a second and does not follow a drag.
            Text(formatTime(position), color = Neon.TextSecondary)
            Text(formatTime(duration), color = Neon.TextSecondary)
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = pm::toggleShuffle) { Icon(Icons.Rounded.Shuffle, "Shuffle", tint = if (shuffling) Neon.Cyan else Neon.TextSecondary) }
            IconButton(onClick = pm::playPreviousSong) { Icon(Icons.Rounded.SkipPrevious, "Previous", tint = Neon.TextPrimary, modifier = Modifier.size(36.dp)) }
            // Tint Unspecified keeps the play and pause drawables in their own colours.
            IconButton(onClick = pm::playPause, modifier = Modifier.size(72.dp)) {
                Icon(
                    painterResource(if (isPlaying) R.drawable.pause_icon else R.drawable.play_icon),
                    contentDescription = if (isPlaying) "Pause" else "Play",
                    tint = Color.Unspecified,
                    modifier = Modifier.size(64.dp),
                )
            }
            IconButton(onClick = pm::playNextSong) { Icon(Icons.Rounded.SkipNext, "Next", tint = Neon.TextPrimary, modifier = Modifier.size(36.dp)) }
            // Icon and tint follow repeatMode: REPEAT_MODE_ONE shows the single-repeat icon,
            // REPEAT_MODE_OFF dims the plain icon, and any other mode shows the plain icon in
            // cyan.
            IconButton(onClick = pm::cycleRepeat) {
                Icon(
                    if (repeatMode == Player.REPEAT_MODE_ONE) Icons.Rounded.RepeatOne else Icons.Rounded.Repeat,
                    "Repeat",
                    tint = if (repeatMode == Player.REPEAT_MODE_OFF) Neon.TextSecondary else Neon.Cyan,
                )
            }
        }
        Spacer(Modifier.height(8.dp))
    }
}

/** 125,000 ms reads "2:05". */
internal fun formatTime(ms: Long): String = "%d:%02d".format(ms / 60_000, ms / 1000 % 60)
