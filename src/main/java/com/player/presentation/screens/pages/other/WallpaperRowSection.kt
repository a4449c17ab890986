/*
 * Shows a horizontal strip of wallpaper tiles: the first six themes as selectable tiles that
 * report their id through onPreview, plus one trailing tile when more than six exist. A tile is
 * marked selected by comparing its id with selectedId, and the function keeps no state of its own.
 */
package com.player.presentation.screens.pages.other

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.player.presentation.ui.theme.ThemeOption

/** Up to six wallpaper tiles, plus a trailing tile that opens the full list
 *  when there are more themes than that. */
@Composable
internal fun WallpaperRowSection(
    imageThemes: List<ThemeOption.ImageTheme>,
    selectedId: Int,
    onPreview: (id: Int) -> Unit,
    onSeeAllWallpapers: () -> Unit,
) {
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        contentPadding = PaddingValues(horizontal = PageInset, vertical = 4.dp),
    ) {
        // Keys come from theme ids, so ids must be unique, since LazyRow rejects duplicate keys;
        // fewer than six themes are all shown.
        items(
            items = imageThemes.take(6),
            key = { it.id },
        ) { theme ->
            WallpaperItem(
                theme = theme,
                selected = theme.id == selectedId,
                onClick = { onPreview(theme.id) },
                modifier = Modifier.width(112.dp),
            )
        }
        // With 10 themes, six tiles appear and the trailing tile shows 4, while exactly 6 themes
        // give no trailing tile.
        if (imageThemes.size > 6) {
            // A string key cannot clash with the integer theme-id keys.
            item(key = "see_all") {
                SeeAllTile(
                    count = imageThemes.size - 6,
                    onClick = onSeeAllWallpapers,
                )
            }
        }
    }
}
