/*
 * Draws one song row in a Compose list and owns that row's more-options sheet. The row shows a
 * thumbnail, a title and subtitle, and a favorite button with a more button. A press on the row
 * shrinks it slightly. Playback state changes the glow, the title color and marquee, and shows a
 * badge over the thumbnail. The sheet's visibility is local state: the more button sets it to
 * true, and the sheet's onDismiss sets it back to false.
 */
package com.player.presentation.ui.components

import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.player.presentation.R
import com.player.presentation.screens.pages.sheets.SongMoreSheet
import com.player.presentation.ui.components.decoration.FavoriteButton
import com.player.presentation.ui.components.decoration.Neon
import com.player.presentation.ui.components.decoration.neonGlass

/**
 * One song row. Tapping the row calls onClickItem, the heart calls onFavoriteChange, and the more
 * icon calls onExpand and opens SongMoreSheet, which this row owns.
 */
@Composable
fun MusicComp(
    modifier: Modifier = Modifier,
    title: String,
    subTitle: String,
    isFavorite: Boolean = false,
    isPlaying: Boolean = false,
    source: Any? = null,
    onFavoriteChange: () -> Unit,
    onClickItem: () -> Unit,
    onExpand: () -> Unit = {},
    onShare: () -> Unit = {},
    onDelete: () -> Unit = {},
    onAddToPlaylist: () -> Unit = {},
    onAddToQueue: () -> Unit = {},
    onRename: () -> Unit = {},
) {
    // Local aliases. image and fav go to both the row and SongMoreSheet, so the sheet shows the
    // same artwork and toggles favorite through the same callback as the row.
    val image = source
    val subtitle = subTitle
    val fav = onFavoriteChange
    val play = onClickItem
    // This uses remember rather than rememberSaveable, so an open sheet survives recomposition but
    // closes when this row leaves composition.
    var showMenu by remember { mutableStateOf(false) }
    // The same source is passed to clickable below, so pressed tracks touches on the row.
    // indication is null there, so this scale animation is the only press feedback.
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    // While pressed, the row springs to 98% size, so a 52dp thumbnail draws at about 51dp.
    // graphicsLayer changes only drawing, so neighbouring rows do not shift.
    val scale by androidx.compose.animation.core.animateFloatAsState(
        targetValue = if (pressed) 0.98f else 1f,
        animationSpec = androidx.compose.animation.core.spring(dampingRatio = androidx.compose.animation.core.Spring.DampingRatioNoBouncy, stiffness = androidx.compose.animation.core.Spring.StiffnessMedium),
        label = "rowPress"
    )
    // While playing, neonGlass gets a fixed alpha of 0.26, so glowA is visible only after playback
    // stops. It then fades from its current value toward 0.
    val glowA by androidx.compose.animation.core.animateFloatAsState(
        targetValue = if (isPlaying) 0.42f else 0f,
        animationSpec = androidx.compose.animation.core.spring(stiffness = 200f),
        label = "rowGlow"
    )
    // The title color crossfades between the playing color and the normal text color when
    // isPlaying flips.
    val titleColor by androidx.compose.animation.animateColorAsState(
        targetValue = if (isPlaying) Neon.Cyan else Neon.TextPrimary,
        label = "rowTitle"
    )

    // Modifier order matters here. The 3dp vertical padding is outermost, so it stays outside the
    // glow and the click area. The scale is applied before neonGlass, so the glow shrinks along
    // with the row.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 3.dp)
            .graphicsLayer { scaleX = scale; scaleY = scale }
            .neonGlass(
                radius = 16.dp,
                color = Neon.Cyan,
                alpha = if (isPlaying) 0.26f else glowA
            )
            .clickable(interactionSource = interaction, indication = null, onClick = play),
        contentAlignment = Alignment.TopStart
    ) {

        // SpaceBetween pushes the action buttons to the end. The weighted inner row takes the
        // remaining width, so long text is cut before it reaches the buttons.
        Row(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 9.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The badge is drawn over the thumbnail at the same 52dp size.
                Box(contentAlignment = Alignment.Center) {
                    // A null source falls back to the live_thum drawable. The placeholder and
                    // error painters use the same drawable, so loading and failed loads look the
                    // same as a missing source.
                    AsyncImage(
                        model = image ?: R.drawable.live_thum,
                        contentDescription = null,
                        modifier = Modifier.size(52.dp).clip(RoundedCornerShape(12.dp)),
                        placeholder = painterResource(R.drawable.live_thum),
                        error = painterResource(R.drawable.live_thum),
                        contentScale = ContentScale.Crop
                    )
                    if (isPlaying) {
                        com.player.presentation.ui.components.decoration.NowPlayingBadge(Modifier.size(52.dp), true, Neon.Cyan)
                    }
                }
                Spacer(modifier = Modifier.size(12.dp))
                // After the 52dp image and the 12dp spacer, this weight gives the text column all
                // the space that is left.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // While playing, the title scrolls as a marquee and uses Clip instead of
                    // Ellipsis, so the whole title scrolls by rather than ending in an ellipsis.
                    Text(
                        text = title,
                        color = titleColor,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleSmall,
                        maxLines = 1,
                        overflow = if (isPlaying) TextOverflow.Clip else TextOverflow.Ellipsis,
                        modifier = if (isPlaying) Modifier.basicMarquee() else Modifier,
                    )
                    Text(
                        text = subtitle,
                        style = MaterialTheme.typography.labelMedium,
                        color = Neon.TextSecondary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                FavoriteButton(
                    isFavorite = isFavorite,
                    onClick = fav,
                    size = 21.dp
                )
                // onExpand runs first, then the sheet is shown in the same click.
                IconButton(onClick = { onExpand(); showMenu = true }) {
                    Icon(
                        imageVector = Icons.Outlined.MoreVert,
                        tint = colorResource(R.color.white),
                        modifier = Modifier.size(21.dp),
                        contentDescription = "more"
                    )
                }
            }
        }
    }

    // The sheet is composed outside the row's Box, and only while showMenu is true. It reads
    // isFavorite from this call's parameters, so it reflects a new value once the caller passes
    // one in.
    if (showMenu) {
        SongMoreSheet(
            title = title,
            subtitle = subtitle,
            imageModel = image,
            isFavorite = isFavorite,
            onFavorite = fav,
            onRename = onRename,
            onDelete = onDelete,
            onAddToPlaylist = onAddToPlaylist,
            onAddToQueue = onAddToQueue,
            onShare = onShare,
            onDismiss = { showMenu = false }
        )
    }
}
