/*
 * Holds the building blocks of the themes and wallpapers pages: swatch and chip items, a reload
 * action, and the pieces of a mock app that previews a theme. Wallpaper lists come from ThemeVM's
 * state, filtered image themes, query and selected id. They are laid out in a two-column grid
 * where the header, search field, chips and any error each take a full row. Each error view gets a
 * reload action that bypasses the cache.
 */
package com.player.presentation.screens.pages.other

import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.player.music.mp3.datasource.remote.WallpaperCategory
import com.player.presentation.screens.state.ThemeVM
import com.player.presentation.screens.state.WallpaperState
import com.player.presentation.ui.components.decoration.Neon
import com.player.presentation.ui.components.decoration.neonGlass
import com.player.presentation.ui.theme.ThemeOption

/** A horizontally scrolling row of [count] items, [spacing] dp apart, inset like the page. */
@Composable
fun CategoryRow(count: Int, spacing: Int = 12, content: @Composable () -> Unit) {
    // count only decides whether content is composed at all; with 0, the row is still laid out but
    // stays empty.
    Row(
        Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = PageInset),
        horizontalArrangement = Arrangement.spacedBy(spacing.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) { if (count > 0) content() }
}

/** A colour or gradient theme's swatch. */
@Composable
fun ColorSwatchItem(theme: ThemeOption, selected: Boolean, onClick: () -> Unit) {
    // A plain colour is doubled into a two-stop list, since a linear gradient needs at least two
    // colours; image themes get a fixed violet-to-cyan swatch.
    val colors = when (theme) {
        is ThemeOption.ColorTheme -> listOf(theme.color, theme.color)
        is ThemeOption.GradientTheme -> theme.colors
        is ThemeOption.ImageTheme -> listOf(Neon.Violet, Neon.Cyan)
    }
    // The glow uses the first colour, so a gradient swatch glows in its starting colour.
    SwatchItem(brush = Brush.linearGradient(colors), selected = selected, glow = colors.first(), onClick = onClick)
}

/** One wallpaper category's chip. */
@Composable
fun CategoryChip(category: WallpaperCategory, selected: Boolean, enabled: Boolean, onClick: () -> Unit) {
    FilterChip(
        selected = selected,
        onClick = onClick,
        enabled = enabled,
        label = { Text(category.label) },
        colors = FilterChipDefaults.filterChipColors(selectedContainerColor = Neon.Magenta.copy(alpha = 0.3f), labelColor = Neon.TextSecondary, selectedLabelColor = Neon.TextPrimary),
    )
}

/** The reload action of the wallpaper header: fetches again, past the cache. */
fun WallpapersReload(vm: ThemeVM): () -> Unit = { vm.loadWallpapers(forceRefresh = true) }

/** The themes grid's wallpaper part, for [ThemesScreenLambda12]: the chips and the wallpapers. */
fun themesScreenLambda(
    vm: ThemeVM,
    state: WallpaperState,
    first: List<Any?>,
    second: List<Any?>,
    index: Int,
    onSelect: Function1<*, *>,
    third: List<Any?>,
    onClick: Function0<*>,
    scope: LazyGridScope,
) {
    // maxLineSpan is the column count of the enclosing grid, so this item takes the full width.
    scope.item(span = { GridItemSpan(maxLineSpan) }) { CategoryChipsSection(vm) }
    // Unlike WallpapersScreen, this shows the error whenever the state is Error, even when
    // wallpapers are in the list.
    if (state is WallpaperState.Error) scope.item(span = { GridItemSpan(maxLineSpan) }) {
        WallpaperError(state.message, WallpapersReload(vm))
    }
    // Shows only the ImageTheme entries of third, keyed by id. Every tap runs the same onClick
    // with no theme passed, and the selected flag compares each id with vm.themeSelectedID.
    scope.items(third.filterIsInstance<ThemeOption.ImageTheme>(), key = { it.id }) { theme ->
        WallpaperItem(theme, selected = theme.id == vm.themeSelectedID, onClick = { onClick() })
    }
}

/** The themed app shown in the preview: a top bar, a bottom bar, a button and the content. */
@Composable
fun ThemeScaffold(
    topBar: @Composable () -> Unit,
    bottomBar: @Composable () -> Unit,
    onFabClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    // The container is transparent so the themed background behind the scaffold shows through. The
    // inner padding from the bars is applied to the content so the content is laid out clear of
    // them.
    Scaffold(
        topBar = topBar,
        bottomBar = bottomBar,
        floatingActionButton = {
            FloatingActionButton(onClick = onFabClick, containerColor = MaterialTheme.colorScheme.primary) { Icon(Icons.Rounded.Add, "Add") }
        },
        containerColor = Color.Transparent,
    ) { padding -> Box(Modifier.padding(padding)) { content() } }
}

/**
 * Shows only a title, on a transparent bar so the preview background shows through.
 */
@Composable
fun TopBar() {
    CenterAlignedTopAppBar(
        title = { Text("Nexus Music", fontWeight = FontWeight.Bold) },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = Color.Transparent),
    )
}

/**
 * Delegates to PreviewBottomBar.
 */
@Composable
fun BottomNavigationBar() = PreviewBottomBar()

/**
 * A static look-alike of the search field: an icon and dimmed text in a row, with no input
 * handling.
 */
@Composable
fun TopSearchBarPreview() {
    Row(
        Modifier.fillMaxWidth().padding(14.dp).neonGlass(24.dp, Neon.Cyan, 0.18f).padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Rounded.Search, null, Modifier.size(18.dp), tint = Neon.Cyan)
        Spacer(Modifier.width(10.dp))
        Text("Search", color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
    }
}

/** The sample playlists and songs of the preview. */
@Composable
fun SettingDescCards() {
    Column(Modifier.padding(horizontal = 14.dp)) { PreviewLibrary() }
}

/** All wallpapers, as a grid under the category chips; a tap opens the preview. */
@Composable
fun WallpapersScreen(themeVM: ThemeVM, onRequestPreviewScreen: (Int) -> Unit) {
    // Both values are read from the view model during composition, and the grid below builds its
    // items from them.
    val state = themeVM.wallpaperState
    val themes = themeVM.filteredImageThemes
    // Uses two fixed columns; the horizontal padding matches the PageInset used by CategoryRow.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = PageInset, end = PageInset, top = 12.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item(span = { GridItemSpan(maxLineSpan) }) { WallpapersHeader(state, themes, themeVM) {} }
        item(span = { GridItemSpan(maxLineSpan) }) { NeonSearchField(themeVM.query, themeVM::updateQuery) }
        item(span = { GridItemSpan(maxLineSpan) }) { CategoryChipsSection(themeVM) }
        // The error row appears only when no wallpapers can be shown; when wallpapers are still
        // listed, they stay visible without it.
        if (state is WallpaperState.Error && themes.isEmpty()) item(span = { GridItemSpan(maxLineSpan) }) {
            WallpaperError(state.message, WallpapersReload(themeVM))
        }
        // Keys by id, so items keep their identity as the query or category changes the list; a
        // tap passes the theme's id, not its position, to onRequestPreviewScreen.
        items(themes, key = { it.id }) { theme ->
            WallpaperItem(theme, selected = theme.id == themeVM.themeSelectedID, onClick = { onRequestPreviewScreen(theme.id) })
        }
    }
}
