/*
 * Draws the current song as one rounded row: artwork, title and artist, a heart, and a play/pause
 * button. It holds no state of its own. The icons switch only on isPlaying and isFavorite, so
 * after onPlayPause or onFavoriteClick the caller must pass the new values. A tap anywhere outside
 * the two buttons goes to onClick, while the buttons' own clickables take their own taps.
 */
package com.player.presentation.ui.components

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.player.presentation.R
import com.player.presentation.ui.components.decoration.FavoriteButton
import com.player.presentation.ui.components.decoration.Neon
import com.player.presentation.ui.components.decoration.neonGlass

/** The playing song above the bottom bar: play/pause, favourite, and a tap opens the player. */
@Composable
fun MiniPlayerComp(
    isPlaying: Boolean,
    isFavorite: Boolean,
    title: String,
    songUri: Uri,
    artist: String,
    onPlayPause: () -> Unit,
    onFavoriteClick: () -> Unit,
    onClick: () -> Unit,
) {
    // Order matters here. The clip comes before the fill, so the dark background and the ripple
    // keep the 18 dp corners. The inner 8 dp padding comes after clickable, so the padded edge is
    // still tappable. neonGlass doubles the alpha for its rim, so the rim is 0.4 while playing and
    // 0.16 while paused.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)
            .clip(RoundedCornerShape(18.dp)).background(Color(0xE6141628)).neonGlass(18.dp, Neon.Cyan, if (isPlaying) 0.2f else 0.08f)
            .clickable(onClick = onClick).padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The artwork is loaded from songUri, and the same drawable stands in while it loads and
        // when it fails, so the 44 dp slot is never blank.
        AsyncImage(
            model = songUri,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            placeholder = painterResource(R.drawable.live_thum),
            error = painterResource(R.drawable.live_thum),
            modifier = Modifier.size(44.dp).clip(RoundedCornerShape(10.dp)),
        )
        Spacer(Modifier.size(10.dp))
        // weight(1f) gives the text whatever width the heart and button leave, and with one line
        // and an ellipsis a long title cannot push them off the row.
        Column(Modifier.weight(1f)) {
            Text(title, color = Neon.TextPrimary, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(artist, color = Neon.TextSecondary, style = MaterialTheme.typography.labelMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        FavoriteButton(isFavorite = isFavorite, onClick = onFavoriteClick, size = 22.dp)
        // An Unspecified tint keeps the drawable's own colours instead of the content colour.
        IconButton(onClick = onPlayPause) {
            Icon(
                painterResource(if (isPlaying) R.drawable.pause_icon else R.drawable.play_icon),
                contentDescription = if (isPlaying) "Pause" else "Play",
                tint = Color.Unspecified,
            )
        }
    }
}
