/*
 * Builds the themes page as a Compose screen. It reads colour, gradient and wallpaper state from
 * ThemeVM, then lays the page out as a stack of rows: search field, swatch rows, wallpaper
 * category chips, a wallpaper preview strip and status messages. Taps go back out through
 * callbacks: onPreview receives a theme id, and "See all" goes to onSeeAllWallpapers. Search text,
 * category picks and reloads call into the VM, and the VM's new state redraws the page. Every row
 * passes through fullWidth, so the two-column grid acts as a single-column list. The swatch and
 * wallpaper cards follow one pattern: a remembered interaction source drives a spring press-scale,
 * and selection drives an animated glow and border.
 */
package com.player.presentation.screens.pages.other

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.player.music.mp3.datasource.remote.WallpaperCategory
import com.player.presentation.screens.state.ThemeVM
import com.player.presentation.screens.state.WallpaperState
import com.player.presentation.ui.components.decoration.Neon
import com.player.presentation.ui.components.decoration.neonGlass
import com.player.presentation.ui.components.decoration.neonGlow
import com.player.presentation.ui.theme.ThemeOption

/** Horizontal inset for page content so padded rows line up. */
val PageInset = 16.dp

/**
 * Themes page: colour and gradient swatch rows plus a wallpaper preview strip,
 * laid out in a two-column [LazyVerticalGrid] whose rows span the full width.
 *
 * Pulls state from [ThemeVM]:
 * - [ThemeVM.colorThemes] / [ThemeVM.gradientThemes]
 * - [ThemeVM.filteredImageThemes]
 * - [ThemeVM.wallpaperState] for the loading / error gating.
 *
 * @param vm                  The shared [ThemeVM].
 * @param onPreview           Called with the id of a tapped theme.
 * @param onSeeAllWallpapers  Opens the full wallpaper list.
 * @param modifier            Applied to the grid.
 */
@Composable
fun ThemesScreen(
    vm: ThemeVM,
    onPreview: (Int) -> Unit,
    onSeeAllWallpapers: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // VM state is read into locals on each recomposition of ThemesScreen, and the grid's item
    // lambdas capture them. A card counts as selected when its theme id equals selectedId, so at
    // most the themes sharing that id show as active.
    val selectedId = vm.themeSelectedID
    val colorThemes = vm.colorThemes
    val gradientThemes = vm.gradientThemes
    val filteredImages = vm.filteredImageThemes
    val wState = vm.wallpaperState
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(top = 12.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The field shows vm.query and sends edits only through vm::updateQuery, so typed text
        // appears only once the VM holds the new value.
        fullWidth { NeonSearchField(query = vm.query, onQueryChange = vm::updateQuery) }

        // Color themes
        fullWidth { SectionHeader(title = "Color themes", subtitle = "${colorThemes.size}") }
        // Unpadded, so the row reaches the screen edges instead of being inset by PageInset like
        // the headers.
        fullWidth(padded = false) {
            CategoryRow(
                count = colorThemes.size,
                content = {
                    colorThemes.forEach { theme ->
                        ColorSwatchItem(theme = theme, selected = theme.id == selectedId, onClick = { onPreview(theme.id) })
                    }
                },
            )
        }

        // Gradient themes
        fullWidth { SectionHeader(title = "Gradient themes", subtitle = "${gradientThemes.size}") }
        fullWidth(padded = false) {
            CategoryRow(
                count = gradientThemes.size,
                content = {
                    gradientThemes.forEach { theme ->
                        ColorSwatchItem(theme = theme, selected = theme.id == selectedId, onClick = { onPreview(theme.id) })
                    }
                },
            )
        }

        // Wallpapers — compact preview row, opening to the full list.
        fullWidth {
            // The count appears only in the Ready state. While loading or after an error the
            // subtitle is null and no count is drawn, even if filteredImages still holds earlier
            // entries. Refresh always forces a reload.
            SectionHeader(
                title = "Wallpapers",
                subtitle = if (wState is WallpaperState.Ready) "${filteredImages.size}" else null,
                onRefresh = { vm.loadWallpapers(forceRefresh = true) },
                actionLabel = "See all",
                onAction = onSeeAllWallpapers,
            )
        }
        fullWidth(padded = false) {
            // The chips are always drawn. When categories are unavailable they receive enabled =
            // false, and the hint below explains why.
            CategoryChips(
                selected = vm.category,
                enabled = vm.categoriesAvailable,
                onSelect = vm::selectCategory,
            )
        }

        // The hint is its own grid item, so it sits between the chips and the strip or error card.
        if (!vm.categoriesAvailable) {
            fullWidth { CategoryHint() }
        }

        // The error card shows only when there is nothing to preview. An Error state that still
        // has filtered images keeps the strip and shows no card.
        if (wState is WallpaperState.Error && filteredImages.isEmpty()) {
            fullWidth { WallpaperError(message = wState.message, onRetry = { vm.loadWallpapers(forceRefresh = true) }) }
        }

        // With an empty list the whole strip is left out, including the "See all" tile. The
        // header's "See all" action is then the only way to the full list.
        if (filteredImages.isNotEmpty()) {
            // Only the first few wallpapers as a strip — the rest open from the "See all" tile.
            fullWidth(padded = false) {
                // The strip shows at most WALLPAPER_PREVIEW_COUNT cards. For example, 20 filtered
                // wallpapers give six cards plus a tile reading "+14"; six or fewer give no tile.
                val preview = filteredImages.take(WALLPAPER_PREVIEW_COUNT)
                CategoryRow(count = preview.size, spacing = 10) {
                    preview.forEach { theme ->
                        WallpaperItem(
                            theme = theme,
                            selected = theme.id == selectedId,
                            modifier = Modifier.width(104.dp),
                            onClick = { onPreview(theme.id) },
                        )
                    }
                    // The tile counts the wallpapers left after the preview.
                    if (filteredImages.size > preview.size) {
                        SeeAllTile(count = filteredImages.size - preview.size, onClick = onSeeAllWallpapers)
                    }
                }
            }
        }

        // The loading line is added after the strip, so a forced refresh that keeps older images
        // shows both the strip and this text.
        if (wState is WallpaperState.Loading) {
            fullWidth {
                Text(
                    text = "Loading AI wallpapers…",
                    modifier = Modifier.padding(top = 12.dp),
                    color = Neon.TextMuted,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

/**
 * Emit a single full-width grid cell. When [padded] is on, the content is
 * inset horizontally by [PageInset]; rows pass `padded = false` to keep
 * their own edge-to-edge padding.
 */
private fun LazyGridScope.fullWidth(
    padded: Boolean = true,
    content: @Composable () -> Unit,
) {
    // With GridCells.Fixed(2), maxLineSpan is 2, so each item fills a whole row. As a result, the
    // grid's horizontal spacing never applies between the page's items.
    item(span = { GridItemSpan(maxLineSpan) }) {
        if (padded) {
            // The Box adds PageInset on both sides, so padded content is 32dp narrower than the
            // grid.
            Box(modifier = Modifier.padding(horizontal = PageInset)) { content() }
        } else {
            content()
        }
    }
}

/** How many wallpapers the compact row shows before the "See all" tile. */
private const val WALLPAPER_PREVIEW_COUNT = 6

/** Horizontal pill chips for the wallpaper categories. */
@Composable
fun CategoryChips(
    selected: WallpaperCategory,
    enabled: Boolean,
    onSelect: (WallpaperCategory) -> Unit,
) {
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        contentPadding = PaddingValues(horizontal = PageInset, vertical = 2.dp),
    ) {
        // Chips follow the enum's declaration order. The selected chip is found by equality with
        // the selected parameter, not by position.
        val categories = WallpaperCategory.entries.toList()
        // Enum names are unique, so keys never collide. A chip keeps its identity if the list is
        // recomposed.
        items(categories, key = { it.name }) { category ->
            CategoryChip(
                category = category,
                selected = category == selected,
                enabled = enabled,
                onClick = { onSelect(category) },
            )
        }
    }
}

/** Hint shown when category browsing is unavailable. */
@Composable
fun CategoryHint() {
    // Shown only while categoriesAvailable is false. The text tells the user that random
    // wallpapers stand in for category browsing.
    Text(
        text = "Add a PEXELS_API_KEY to local.properties to browse by instrument and mood. " +
            "Showing random wallpapers for now.",
        modifier = Modifier.padding(top = 6.dp),
        color = Neon.TextMuted,
        style = MaterialTheme.typography.bodySmall,
    )
}

/** Trailing "See all" tile shown at the end of the preview rail. */
@Composable
fun SeeAllTile(count: Int, onClick: () -> Unit) {
    // The height comes from the width through aspectRatio: 112 / 0.68 ≈ 164.7dp. A 104dp-wide
    // wallpaper card at the same ratio is ≈ 152.9dp tall, so the tile sits slightly larger than
    // the cards beside it.
    Box(
        modifier = Modifier
            .width(112.dp)
            .aspectRatio(0.68f)
            .neonGlass(18.dp, Neon.Violet, 0.25f)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The count is the number of wallpapers not shown in the strip. For example, 20
            // filtered and 6 previewed gives "+14".
            Text(
                "+$count",
                color = Neon.TextPrimary,
                fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(Modifier.height(2.dp))
            Text("See all", color = Neon.TextSecondary, style = MaterialTheme.typography.labelSmall)
        }
    }
}

/**
 * Draws a row with an uppercased title on the left and an optional cluster on the right, in this
 * order: subtitle, action link, refresh icon. Each part is drawn only when its parameters are
 * non-null, so a header with just a title is a single text.
 */
@Composable
fun SectionHeader(
    title: String,
    subtitle: String? = null,
    onRefresh: (() -> Unit)? = null,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp, bottom = 2.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The title is uppercased at draw time, so callers pass ordinary case, as ThemesScreen
        // does with "Color themes".
        Text(
            text = title.uppercase(),
            color = Neon.TextPrimary,
            fontWeight = FontWeight.ExtraBold,
            letterSpacing = 2.5.sp,
            style = MaterialTheme.typography.labelMedium,
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (subtitle != null) {
                Text(subtitle, color = Neon.TextMuted, style = MaterialTheme.typography.labelSmall)
            }
            // The action needs both a label and a callback. A label without onAction, or the
            // reverse, draws nothing and adds no spacer.
            if (actionLabel != null && onAction != null) {
                Spacer(Modifier.width(10.dp))
                // Clip comes before clickable, so the press ripple is bounded by the 8dp rounded
                // shape. Padding comes after clickable, so the touch area includes the padding.
                Text(
                    text = actionLabel,
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .clickable(onClick = onAction)
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                    color = Neon.Cyan,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
            // The icon box is 26dp and the 4dp padding comes after clickable, so the glyph draws
            // at 18dp while the whole 26dp circle stays tappable.
            if (onRefresh != null) {
                Spacer(Modifier.width(8.dp))
                Icon(
                    imageVector = Icons.Rounded.Refresh,
                    contentDescription = "Reload wallpapers",
                    tint = Neon.Cyan,
                    modifier = Modifier
                        .size(26.dp)
                        .clip(CircleShape)
                        .clickable(onClick = onRefresh)
                        .padding(4.dp),
                )
            }
        }
    }
}

/** Neon glass search pill with transparent container and indicators. */
@Composable
fun NeonSearchField(query: String, onQueryChange: (String) -> Unit) {
    // The same 18dp radius goes to TextField's shape and to neonGlass, so the field's clip and the
    // glass background line up.
    val shape = RoundedCornerShape(18.dp)
    // Transparent containers and indicator lines let the neonGlass background show through. No
    // underline appears when focused or unfocused.
    TextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = Modifier
            .fillMaxWidth()
            .neonGlass(radius = 18.dp, alpha = 0.14f),
        placeholder = {
            Text("Search wallpapers", color = Neon.TextMuted, style = MaterialTheme.typography.bodyMedium)
        },
        leadingIcon = {
            Icon(
                imageVector = Icons.Rounded.Search,
                contentDescription = null,
                tint = Neon.Cyan.copy(alpha = 0.85f),
                modifier = Modifier.size(22.dp),
            )
        },
        singleLine = true,
        shape = shape,
        colors = TextFieldDefaults.colors(
            focusedTextColor = Neon.TextPrimary,
            unfocusedTextColor = Neon.TextPrimary,
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            cursorColor = Neon.Cyan,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
        ),
    )
}

/**
 * A 62dp circular swatch filled with brush and surrounded by a glow in the glow colour. Pressing
 * shrinks it to 92%. Being selected raises the glow, thickens the white border to 2dp and shows a
 * check mark.
 */
@Composable
fun SwatchItem(
    brush: Brush,
    selected: Boolean,
    glow: Color,
    onClick: () -> Unit,
) {
    // The interaction source is remembered, so the same instance survives recompositions. It is
    // handed to clickable, so isPressed tracks real touches. Because indication is null there is
    // no ripple, and the scale animation is the only press feedback.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val pressScale by animateFloatAsState(
        targetValue = if (isPressed) 0.92f else 1.0f,
        animationSpec = spring(stiffness = Spring.StiffnessMedium),
        label = "swatchPress",
    )
    // The glow alpha springs from 0.25 to 0.75 on selection, using a softer spring than the press
    // scale.
    val glowAlpha by animateFloatAsState(
        targetValue = if (selected) 0.75f else 0.25f,
        animationSpec = spring(stiffness = Spring.StiffnessLow),
        label = "swatchGlow",
    )
    // graphicsLayer comes first, so the press scale shrinks everything after it, glow included.
    // neonGlow is applied before clip, so the circle clip does not cut it off.
    Box(
        modifier = Modifier
            .graphicsLayer {
                scaleX = pressScale
                scaleY = pressScale
            }
            .neonGlow(glow, 32.dp, 18.dp, glowAlpha)
            .size(62.dp)
            .clip(CircleShape)
            .background(brush)
            .border(
                width = if (selected) 2.dp else 1.dp,
                color = if (selected) Color.White else Color.White.copy(alpha = 0.22f),
                shape = CircleShape,
            )
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // Unselected swatches show only their fill and a faint border, with no icon.
        if (selected) {
            Icon(
                imageVector = Icons.Rounded.Check,
                contentDescription = "Active",
                tint = Color.White,
                modifier = Modifier.size(24.dp),
            )
        }
    }
}

/**
 * A poster-shaped wallpaper card: a cropped thumbnail, a darkening scrim, an optional author
 * caption and a check badge when selected. The width comes from the caller's modifier and the
 * height from the 0.68 ratio, so the strip's 104dp width gives about 153dp. Pressing shrinks the
 * card to 96%. Selection turns the glow and border cyan.
 */
@Composable
fun WallpaperItem(
    theme: ThemeOption.ImageTheme,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val pressScale by animateFloatAsState(
        targetValue = if (isPressed) 0.96f else 1.0f,
        animationSpec = spring(stiffness = Spring.StiffnessMedium),
        label = "wallpaperPress",
    )
    // The rim alpha springs from 0.18 to 0.6 and feeds neonGlow's last argument. The glow colour
    // itself switches between violet and cyan without animation.
    val rim by animateFloatAsState(
        targetValue = if (selected) 0.6f else 0.18f,
        animationSpec = spring(stiffness = Spring.StiffnessLow),
        label = "wallpaperGlow",
    )
    // Poster-shaped card (0.68 aspect ratio).
    Box(
        modifier = modifier
            .aspectRatio(0.68f)
            .graphicsLayer {
                scaleX = pressScale
                scaleY = pressScale
            }
            .neonGlow(
                if (selected) Neon.Cyan else Neon.Violet,
                18.dp,
                18.dp,
                rim,
            )
            .clip(RoundedCornerShape(18.dp))
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .border(
                width = if (selected) 2.dp else 1.dp,
                color = if (selected) Neon.Cyan else Color.White.copy(alpha = 0.14f),
                shape = RoundedCornerShape(18.dp),
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Crop fills the whole card and trims whatever overflows, so the image's own aspect ratio
        // never leaves empty bars.
        AsyncImage(
            model = theme.getThumbModel(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // Bottom scrim keeps the author caption legible on bright images.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        0f to Color.Transparent,
                        0.55f to Color.Transparent,
                        1f to Color.Black.copy(alpha = 0.8f),
                    ),
                ),
        )
        // No caption is drawn when author is null. Long names stay on one line and end in an
        // ellipsis inside the 10dp padding.
        if (theme.author != null) {
            Text(
                text = theme.author,
                color = Color.White.copy(alpha = 0.85f),
                style = MaterialTheme.typography.labelSmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(10.dp),
            )
        }
        // The badge is aligned to the top-right corner and drawn last, so it sits above the image
        // and the scrim.
        if (selected) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(8.dp)
                    .neonGlow(Neon.Cyan, 12.dp, 10.dp, 0.7f)
                    .size(24.dp)
                    .clip(CircleShape)
                    .background(Neon.Cyan),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.Rounded.Check,
                    contentDescription = "Active",
                    tint = Color(0xFF04222A),
                    modifier = Modifier.size(15.dp),
                )
            }
        }
    }
}

/**
 * The whole card is clickable and calls onRetry. ThemesScreen passes a forced wallpaper reload as
 * onRetry.
 */
@Composable
fun WallpaperError(message: String, onRetry: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .neonGlass(18.dp, Neon.Amber, 0.2f)
            .clickable(onClick = onRetry)
            .padding(18.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            "Wallpapers unavailable",
            color = Neon.TextPrimary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleSmall,
        )
        Spacer(Modifier.height(4.dp))
        // The error message from WallpaperState.Error is placed first, followed by a period and a
        // fixed sentence pointing the user to the colour and gradient themes.
        Text(
            "$message. Tap to retry — colour and gradient themes work offline.",
            color = Neon.TextSecondary,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
