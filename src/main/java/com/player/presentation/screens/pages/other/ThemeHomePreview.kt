/*
 * Draws a static mock of a music home screen for previewing the neon theme: a profile header, a
 * glass search bar, sample playlists and songs, and a floating bottom bar. ThemeHomePreview owns
 * the single Column and calls PreviewLibrary and then PreviewBottomBar inside it. PreviewLibrary
 * builds its rows from PreviewSectionTitle, PreviewPlaylistCard and PreviewSongRow. Nothing holds
 * state or handles input, so the output depends only on the current MaterialTheme and the Neon
 * colors. The glass and glow looks come from neonGlass, neonGlow and gradientTint, each placed at
 * a fixed point in a modifier chain.
 */
package com.player.presentation.screens.pages.other

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.MusicNote
import androidx.compose.material.icons.rounded.Notifications
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.player.presentation.ui.components.decoration.Neon
import com.player.presentation.ui.components.decoration.gradientTint
import com.player.presentation.ui.components.decoration.neonGlass
import com.player.presentation.ui.components.decoration.neonGlow

/** معاينة ثيم الـNeon — بطاقات ويدجتس بأطياف نيون + بار سفلي عائم (زجاج + انبعاث). */
@Composable
fun ThemeHomePreview(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so its constraints apply before fillMaxSize and the 14dp
    // side padding. fillMaxSize gives the Column the bounded height that the weight Spacer further
    // down relies on.
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .padding(horizontal = 14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // رأس البروفايل (avatar + action icons)
        Spacer(Modifier.height(12.dp))
        // SpaceBetween with three children puts the avatar at the start, the greeting in the
        // middle and the icon pair at the end.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The circle clip comes before the background, so the gradient from full primary to
            // half-alpha primary fills only the 34dp circle.
            Box(
                modifier =
                    Modifier
                        .size(34.dp)
                        .clip(CircleShape)
                        .background(
                            Brush.linearGradient(
                                listOf(
                                    MaterialTheme.colorScheme.primary,
                                    MaterialTheme.colorScheme.primary.copy(alpha = 0.5f),
                                ),
                            ),
                        ),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    "N",
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    "Welcome back",
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.labelSmall,
                )
                Text(
                    "Nexus Listener",
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleSmall,
                )
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Size 30dp followed by 4dp padding leaves a 22dp area for the glyph. gradientTint
                // comes after the padding in the chain and gets a cyan-to-violet list plus a
                // single cyan color.
                Icon(
                    Icons.Rounded.Notifications,
                    null,
                    modifier =
                        Modifier.size(30.dp).padding(4.dp).gradientTint(
                            listOf(Neon.Cyan, Neon.Violet),
                            Neon.Cyan,
                        ),
                )
                Spacer(Modifier.width(10.dp))
                // Uses the same 30dp size with 4dp inset as the bell, but with an amber-to-magenta
                // pair and amber as the single color.
                Icon(
                    Icons.Rounded.Star,
                    null,
                    modifier =
                        Modifier.size(30.dp).padding(4.dp).gradientTint(
                            listOf(Neon.Amber, Neon.Magenta),
                            Neon.Amber,
                        ),
                )
            }
        }

        // شريط البحث — زجاج سيان
        Spacer(Modifier.height(14.dp))
        // neonGlass sits between fillMaxWidth and the inner padding. The glass therefore spans the
        // full width, and the 14 by 12dp padding is space inside it around the icon and hint.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .neonGlass(24.dp, Neon.Cyan, 0.18f)
                    .padding(horizontal = 14.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(Icons.Rounded.Search, null, Modifier.size(18.dp), tint = Neon.Cyan)
            Spacer(Modifier.width(10.dp))
            // This is placeholder text only. There is no text field, so the search bar accepts no
            // input.
            Text(
                "Search",
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                style = MaterialTheme.typography.bodyMedium,
            )
        }

        Spacer(Modifier.height(16.dp))
        // PreviewLibrary emits its children without a container of its own. They land straight in
        // this Column and stack vertically after the search bar.
        PreviewLibrary()

        // Weight 1f takes whatever height is left after the other children, which pushes the
        // bottom bar and its 10dp gap to the foot of the Column. If the content is taller than the
        // available height, the spacer gets zero height.
        Spacer(Modifier.weight(1f))

        // بار سفلي عائم زجاجي
        PreviewBottomBar()
        Spacer(Modifier.height(10.dp))
    }
}

/** The sample playlists and songs, in the Column of the preview that holds them. */
@Composable
internal fun PreviewLibrary() {
    PreviewSectionTitle("My Playlists")
    // Holds the create card first and then the plain card, 10dp apart and aligned at the top.
    Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        PreviewPlaylistCard(create = true)
        PreviewPlaylistCard(create = false)
    }

    Spacer(Modifier.height(14.dp))
    PreviewSectionTitle("Recently Played")
    // Only the second sample has fav set, so it alone gets the stronger glass and the cyan title.
    PreviewSongRow("Midnight Drive", "Neon Fields", fav = false)
    PreviewSongRow("Afterglow", "Violet Static", fav = true)
    PreviewSongRow("Low Orbit", "Cassette Ghost", fav = false)
}

@Composable
internal fun PreviewSectionTitle(text: String) {
    // All section headings share this style: bold titleSmall in onSurface with 8dp above and
    // below, so each heading adds 16dp of vertical space besides the text.
    Text(
        text,
        modifier = Modifier.padding(vertical = 8.dp),
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleSmall,
    )
}

@Composable
internal fun PreviewPlaylistCard(create: Boolean) {
    // The create card uses the theme primary for its glass and the other card uses Neon.Violet.
    // Both icons are tinted primary.
    val color = if (create) MaterialTheme.colorScheme.primary else Neon.Violet
    // Both cards are a fixed 96dp square with 14dp glass corners at alpha 0.2. Only the glass
    // color and the icon (Add or MusicNote) depend on create.
    Box(
        modifier = Modifier.size(96.dp).neonGlass(14.dp, color, 0.2f),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            if (create) Icons.Rounded.Add else Icons.Rounded.MusicNote,
            null,
            modifier = Modifier.size(26.dp),
            tint = MaterialTheme.colorScheme.primary,
        )
    }
}

@Composable
internal fun PreviewSongRow(
    title: String,
    artist: String,
    fav: Boolean,
) {
    // The 3dp padding before neonGlass stays outside the glass, so consecutive rows sit 6dp apart.
    // The padding after it is the gap inside. fav raises the glass alpha from 0.10 to 0.26.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(vertical = 3.dp)
                .neonGlass(
                    radius = 14.dp,
                    color = Neon.Cyan,
                    alpha = if (fav) 0.26f else 0.10f,
                )
                .padding(horizontal = 9.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 40dp artwork tile with 10dp corners. It is clipped before the background, so the
        // primary gradient fading from 0.75 to 0.25 alpha keeps the rounded shape.
        Box(
            modifier =
                Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(
                        Brush.linearGradient(
                            listOf(
                                MaterialTheme.colorScheme.primary.copy(alpha = 0.75f),
                                MaterialTheme.colorScheme.primary.copy(alpha = 0.25f),
                            ),
                        ),
                    ),
            contentAlignment = Alignment.Center,
        ) {
            Icon(Icons.Rounded.MusicNote, null, Modifier.size(18.dp), tint = Color.White)
        }
        Spacer(Modifier.width(10.dp))
        // Weight 1f gives the text column the width left between the tile and the heart, which
        // keeps the heart at the row's end. maxLines 1 keeps a long title or artist on a single
        // line.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                title,
                color = if (fav) Neon.Cyan else MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodyMedium,
                maxLines = 1,
            )
            Text(
                artist,
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.65f),
                style = MaterialTheme.typography.labelSmall,
                maxLines = 1,
            )
        }
        // Every row draws this heart in magenta. fav changes only the glass alpha and the title
        // color.
        Icon(Icons.Rounded.Favorite, null, Modifier.size(18.dp), tint = Neon.Magenta)
    }
}

@Composable
internal fun PreviewBottomBar() {
    // neonGlow comes before clip in this chain, so the 22dp rounded clip applies to the
    // background, the border and the bar's content but not to the glow. The background fades
    // vertically between two fixed colors at alpha 0.96 and 0.98. The 1dp border uses the same
    // 22dp shape, so the outline follows the clipped edge.
    val outer =
        Modifier
            .fillMaxWidth()
            .neonGlow(Neon.Violet, 22.dp, 16.dp, 0.28f)
            .clip(RoundedCornerShape(22.dp))
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color(0xFF161A33).copy(alpha = 0.96f),
                        Color(0xFF0B0E20).copy(alpha = 0.98f),
                    ),
                ),
            ).border(1.dp, Color.White.copy(alpha = 0.13f), RoundedCornerShape(22.dp))
    // outer already carries the glow, clip, background and border, so the padding added here is
    // spacing inside the bar. SpaceEvenly spreads the four children, the Home pill and three
    // icons, with equal gaps.
    Row(
        modifier = outer.padding(horizontal = 6.dp, vertical = 7.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // العنصر الفعّال — حبة زجاجية بانبعاث
        Row(
            modifier =
                Modifier
                    .neonGlow(Neon.Cyan, 16.dp, 12.dp, 0.5f)
                    .clip(RoundedCornerShape(16.dp))
                    .background(
                        Brush.horizontalGradient(
                            listOf(
                                Neon.Cyan.copy(alpha = 0.36f),
                                Neon.Cyan.copy(alpha = 0.13f),
                            ),
                        ),
                    ).padding(horizontal = 10.dp, vertical = 7.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The active pill shows its icon and label in cyan. It repeats the bar's
            // glow-then-clip order at a 16dp radius, over a horizontal cyan fade from 0.36 to 0.13
            // alpha.
            Icon(Icons.Rounded.Home, null, Modifier.size(17.dp), tint = Neon.Cyan)
            Spacer(Modifier.width(6.dp))
            Text(
                "Home",
                color = Neon.Cyan,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelSmall,
            )
        }
        // The inactive items are icons only, 19dp and white at 0.55 alpha, with no label or glow.
        // Neither these icons nor the pill respond to clicks.
        listOf(
            Icons.Rounded.MusicNote,
            Icons.Rounded.Favorite,
            Icons.Rounded.Settings,
        ).forEach {
            Icon(it, null, Modifier.size(19.dp), tint = Color.White.copy(alpha = 0.55f))
        }
    }
}
