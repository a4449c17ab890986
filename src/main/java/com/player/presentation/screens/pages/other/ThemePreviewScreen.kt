/*
 * Shows a full-screen live preview of a theme and lets the user browse and apply themes.
 * ThemePreviewScreen keeps a local preview id apart from the view model's applied id. Swatch taps
 * change only the preview, while either Apply button passes it to vm.selectTheme and then calls
 * onApply. The preview area is wrapped in NexusMusicTheme with the previewed option, and its
 * bottom inset animates to follow the measured height of the expanded panel. NeonTabRow picks a
 * category, ThemeSwatchGrid lists that category as CircleSwatch or WallpaperSwatch cells, and
 * initialTabFor opens on the tab that holds the entry theme.
 */
package com.player.presentation.screens.pages.other

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.AsyncImage

import com.player.presentation.screens.state.ThemeVM
import com.player.presentation.ui.components.decoration.Neon
import com.player.presentation.ui.components.decoration.NeonGradientButton
import com.player.presentation.ui.components.decoration.neonGlow
import com.player.presentation.ui.theme.NexusMusicTheme
import com.player.presentation.ui.theme.ThemeOption

// Shared scaffolding: the dimmed backdrop behind the full-screen theme preview and the
// solid color of the collapsible theme panel. Both are local to this screen.
private val PreviewBackdrop = Color(0xFF07080F)
/**
 * Also used at 0.95 alpha as the background of the collapsed chip.
 */
private val PanelSurface = Color(0xFF0C0F22)
/**
 * The position of each label is the tab index used by ThemeSwatchGrid's when and by initialTabFor
 * (0 colours, 1 gradients, 2 wallpapers), so reordering this list would mislabel the grids.
 */
private val TabLabels = listOf("Colours", "Gradients", "Wallpapers")

/**
 * Full-screen theme preview. The previewed theme renders behind a collapsible swatch
 * panel; tapping a swatch previews it and it only takes effect after Apply.
 *
 * The expanded panel holds a header row, tabbed swatch grids and a Back/Apply row; when
 * collapsed, a small chip with an Apply button remains at the bottom.
 */
@Composable
fun ThemePreviewScreen(
    themeId: Int,
    vm: ThemeVM,
    onApply: () -> Unit,
    onBack: () -> Unit
) {
    // Local preview selection; only Apply changes the app theme. Saved across configuration
    // changes and seeded from the entry themeId.
    var previewId by rememberSaveable { mutableIntStateOf(themeId) }
    // Starts collapsed, so the screen opens with only the chip and a nearly full-height preview.
    var expanded by rememberSaveable { mutableStateOf(false) }
    // Like previewId, the initializer runs only on first composition, so a later change to themeId
    // does not reset the tab or the preview.
    var tab by rememberSaveable { mutableIntStateOf(initialTabFor(vm, themeId)) }

    // If the previewed id is unknown to the view model, the composable returns early and draws
    // nothing, not even the backdrop or the Back button.
    val selected = vm.getTheme(previewId) ?: return
    val appliedId = vm.themeSelectedID
    // A single flag drives the header subtitle and both Apply buttons' labels and enabled state;
    // it turns true when the view model's applied id equals the preview.
    val applied = appliedId == previewId

    // Measured panel height; the preview shrinks to the region above the expanded panel.
    val density = LocalDensity.current
    // Plain remember, not saveable, so it restarts at 0 after a configuration change; 0 means the
    // panel has not been measured yet.
    var panelHeightPx by remember { mutableIntStateOf(0) }
    val panelHeightDp = with(density) { panelHeightPx.toDp() }
    // Expanded but unmeasured gives 420 + 12 = 432dp. Expanded and measured at 1050px on a density
    // of 2.625 gives 400 + 12 = 412dp. Collapsed gives 122dp, which leaves room for the chip.
    // dampingRatio 1f means the inset settles without overshoot.
    val previewBottomPadding by animateDpAsState(
        targetValue = if (expanded) {
            (if (panelHeightPx <= 0) 420.dp else panelHeightDp) + 12.dp
        } else {
            122.dp
        },
        animationSpec = spring(dampingRatio = 1f, stiffness = 400f),
        label = "previewInset"
    )

    // Children stack in order, so the expanded panel and the chip draw over the preview frame.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(PreviewBackdrop)
    ) {
        // The themed preview, framed with a neon border and glow.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(start = 20.dp, top = 12.dp, end = 20.dp)
                .padding(bottom = previewBottomPadding)
                .neonGlow(Neon.Violet, radius = 28.dp, strokeWidth = 26.dp, intensity = 0.35f)
                .clip(RoundedCornerShape(28.dp))
                .border(1.dp, Color.White.copy(alpha = 0.16f), RoundedCornerShape(28.dp))
        ) {
            // Themes the preview with the previewed option rather than the applied one; darkTheme
            // and dynamicTheme are both fixed to false here.
            NexusMusicTheme(
                themeState = selected,
                darkTheme = false,
                dynamicTheme = false
            ) {
                // onFabClick is an empty lambda, so the FAB does nothing inside the preview.
                ThemeScaffold(
                    topBar = { TopBar() },
                    bottomBar = { BottomNavigationBar() },
                    onFabClick = {}
                ) {
                    // Fills the scaffold's content slot with two fixed items.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        item { TopSearchBarPreview() }
                        item { SettingDescCards() }
                    }
                }
            }
        }

        // ---- Collapsible pinned panel: expanded panel ----
        AnimatedVisibility(
            visible = expanded,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically(tween(durationMillis = 280, easing = FastOutSlowInEasing)) { it } +
                    fadeIn(tween(180)),
            exit = slideOutVertically(tween(durationMillis = 240, easing = FastOutSlowInEasing)) { it } +
                    fadeOut(tween(160))
        ) {
            // onSizeChanged sits before navigationBarsPadding and the paddings, so the reported
            // height includes the bar inset and the 14dp bottom padding, which is the full height
            // the preview must clear. It updates only while the panel is shown; after collapse the
            // last value stays and is reused on the next expand.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .onSizeChanged { panelHeightPx = it.height }
                    .neonGlow(Neon.Violet, radius = 28.dp, strokeWidth = 22.dp, intensity = 0.3f)
                    .clip(RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp))
                    .background(PanelSurface)
                    .border(1.dp, Color.White.copy(alpha = 0.12f), RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp))
                    .navigationBarsPadding()
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 14.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Header: description + collapse control.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .clickable { expanded = false }
                        .padding(vertical = 10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The whole header row is clickable and collapses the panel, so the arrow icon
                    // is only a visual cue.
                    Column {
                        Text(
                            text = themeKindLabel(selected),
                            color = Neon.TextPrimary,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleSmall
                        )
                        // Tells the user whether the previewed theme is the one already in use.
                        Text(
                            text = if (applied) "Currently active" else "Tap a swatch to preview",
                            color = Neon.TextSecondary,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                    Icon(
                        Icons.Rounded.KeyboardArrowDown,
                        contentDescription = "Hide themes",
                        modifier = Modifier.size(26.dp),
                        tint = Neon.Cyan
                    )
                }

                // Tabs.
                NeonTabRow(selectedTab = tab, onTabSelected = { tab = it })
                // Separates the tab row from the swatch grid.
                Spacer(modifier = Modifier.height(10.dp))

                // Swatch grid for the active tab.
                Box(
                    modifier = Modifier
                        .height(196.dp)
                        .clip(RoundedCornerShape(12.dp))
                ) {
                    // The grid fills the fixed 196dp box and scrolls inside it, so the panel's
                    // height, and with it the preview inset, stays the same when tabs change.
                    ThemeSwatchGrid(
                        vm = vm,
                        tab = tab,
                        selectedId = previewId,
                        appliedId = appliedId,
                        onSelect = { previewId = it }
                    )
                }

                // Separates the swatch grid from the footer buttons.
                Spacer(modifier = Modifier.height(12.dp))

                // Footer actions.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Back only calls onBack and never touches the view model, so an unapplied
                    // preview is discarded.
                    NeonGradientButton(
                        text = "Back",
                        onClick = onBack,
                        modifier = Modifier.weight(1f),
                        gradient = listOf(Color.White.copy(alpha = 0.14f), Color.White.copy(alpha = 0.08f)),
                        glow = Color.Transparent,
                        height = 48.dp,
                        corner = 24.dp,
                        icon = null
                    )
                    // Commits the preview before notifying the caller. It is disabled when the
                    // previewed theme is already applied, so it cannot re-apply the same id.
                    NeonGradientButton(
                        text = if (applied) "Applied" else "Apply",
                        onClick = {
                            vm.selectTheme(previewId)
                            onApply()
                        },
                        modifier = Modifier.weight(1f),
                        enabled = !applied,
                        gradient = listOf(Neon.Violet, Neon.Magenta),
                        glow = Neon.Violet,
                        height = 48.dp,
                        corner = 24.dp,
                        icon = null
                    )
                }
            }
        }

        // ---- Collapsible pinned panel: collapsed chip ----
        AnimatedVisibility(
            visible = !expanded,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .padding(bottom = 18.dp),
            enter = fadeIn(tween(200)) + scaleIn(tween(220), initialScale = 0.85f),
            exit = fadeOut(tween(120)) + scaleOut(tween(140), targetScale = 0.85f)
        ) {
            // The collapsed state shows a Themes chip beside a compact Apply button.
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Tapping anywhere on the chip expands the panel.
                Row(
                    modifier = Modifier
                        .neonGlow(Neon.Cyan, radius = 24.dp, strokeWidth = 18.dp, intensity = 0.45f)
                        .clip(RoundedCornerShape(24.dp))
                        .background(PanelSurface.copy(alpha = 0.95f))
                        .border(1.dp, Neon.Cyan.copy(alpha = 0.45f), RoundedCornerShape(24.dp))
                        .clickable { expanded = true }
                        .padding(horizontal = 18.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(Icons.Rounded.KeyboardArrowUp, null, modifier = Modifier.size(20.dp), tint = Neon.Cyan)
                    Spacer(modifier = Modifier.width(6.dp))
                    Text("Themes", color = Neon.TextPrimary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelLarge)
                }
                // Uses the same apply logic as the panel's footer button, at a fixed 132dp width
                // so the chip row keeps its size.
                NeonGradientButton(
                    text = if (applied) "Applied" else "Apply",
                    onClick = {
                        vm.selectTheme(previewId)
                        onApply()
                    },
                    modifier = Modifier.width(132.dp),
                    enabled = !applied,
                    gradient = listOf(Neon.Violet, Neon.Magenta),
                    glow = Neon.Violet,
                    height = 44.dp,
                    corner = 22.dp,
                    icon = null
                )
            }
        }
    }
}

/** Animated, glowing segmented tab bar for the swatch categories. */
@Composable
private fun NeonTabRow(selectedTab: Int, onTabSelected: (Int) -> Unit) {
    // Tabs share a tinted track with 4dp padding and 4dp gaps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(Color.White.copy(alpha = 0.05f))
            .padding(4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The index from forEachIndexed is the value reported through onTabSelected, which keeps
        // tab numbers tied to TabLabels order.
        TabLabels.forEachIndexed { index, label ->
            val isSelected = index == selectedTab
            // Each tab keeps its own glow animation, keyed by its position. It eases between 0 and
            // 0.5, so the highlight fades between tabs instead of jumping.
            val glow by animateFloatAsState(
                targetValue = if (isSelected) 0.5f else 0f,
                animationSpec = spring(stiffness = 200f),
                label = "tabGlow$index"
            )
            // weight(1f) gives every tab an equal share of the row. The unselected branch is a
            // transparent gradient, so both branches pass a Brush to background.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .neonGlow(Neon.Cyan, radius = 11.dp, strokeWidth = 12.dp, intensity = glow)
                    .clip(RoundedCornerShape(11.dp))
                    .background(
                        if (isSelected) Brush.horizontalGradient(listOf(Neon.Cyan.copy(alpha = 0.34f), Neon.Violet.copy(alpha = 0.30f)))
                        else Brush.horizontalGradient(listOf(Color.Transparent, Color.Transparent))
                    )
                    .clickable { onTabSelected(index) }
                    .padding(vertical = 9.dp),
                contentAlignment = Alignment.Center
            ) {
                // Bold text for the selected tab and medium weight for the others, on top of the
                // colour change.
                Text(
                    text = label,
                    color = if (isSelected) Neon.TextPrimary else Neon.TextSecondary,
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
                    style = MaterialTheme.typography.labelMedium,
                    letterSpacing = 0.3.sp
                )
            }
        }
    }
}

/**
 * Lays out the swatches of one category and reports taps by theme id. Selected and applied are
 * checked separately, so one cell can show both the ring and the check.
 */
@Composable
private fun ThemeSwatchGrid(
    vm: ThemeVM,
    tab: Int,
    selectedId: Int,
    appliedId: Int,
    onSelect: (Int) -> Unit
) {
    // Adaptive(66.dp) fits as many columns as allow at least 66dp each. For example, (328 + 10) /
    // (66 + 10) ≈ 4.4 gives 4 columns in a 328dp panel.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(66.dp),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(vertical = 2.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Any tab value other than 0 or 1 falls through to the wallpaper list. Theme ids serve as
        // lazy keys, so they must be unique within each list.
        when (tab) {
            // A solid colour fills the circle and also tints its glow.
            0 -> items(vm.colorThemes, key = { it.id }) { theme ->
                CircleSwatch(
                    brush = SolidColor(theme.color),
                    color = theme.color,
                    selected = theme.id == selectedId,
                    applied = theme.id == appliedId,
                    onClick = { onSelect(theme.id) }
                )
            }
            // The first gradient colour tints the glow; first() needs a non-empty colors list.
            1 -> items(vm.gradientThemes, key = { it.id }) { theme ->
                CircleSwatch(
                    brush = Brush.linearGradient(theme.colors),
                    color = theme.colors.first(),
                    selected = theme.id == selectedId,
                    applied = theme.id == appliedId,
                    onClick = { onSelect(theme.id) }
                )
            }
            else -> items(vm.filteredImageThemes, key = { it.id }) { theme ->
                WallpaperSwatch(
                    theme = theme,
                    selected = theme.id == selectedId,
                    applied = theme.id == appliedId,
                    onClick = { onSelect(theme.id) }
                )
            }
        }
    }
}

/**
 * The outer square takes the full column width via aspectRatio(1f), and the swatch is a fixed 54dp
 * circle centred in it. brush paints the fill, while color only tints the glow.
 */
@Composable
internal fun CircleSwatch(
    brush: Brush,
    color: Color,
    selected: Boolean,
    applied: Boolean,
    onClick: () -> Unit
) {
    // The outer cell keeps every grid cell square whatever width the adaptive grid gives the
    // column.
    Box(modifier = Modifier.fillMaxWidth().aspectRatio(1f), contentAlignment = Alignment.Center) {
        // Selection raises the glow intensity from 0.2 to 0.7 and gives a solid white 2dp ring
        // instead of a faint 1dp one.
        Box(
            modifier = Modifier
                .size(54.dp)
                .neonGlow(color, radius = 27.dp, strokeWidth = 10.dp, intensity = if (selected) 0.7f else 0.2f)
                .clip(CircleShape)
                .background(brush)
                .border(
                    width = if (selected) 2.dp else 1.dp,
                    color = if (selected) Color.White else Color.White.copy(alpha = 0.2f),
                    shape = CircleShape
                )
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            // The check marks the theme already in use, independent of which swatch is being
            // previewed.
            if (applied) {
                Icon(Icons.Rounded.Check, "Applied", modifier = Modifier.size(20.dp), tint = Color.White)
            }
        }
    }
}

/**
 * Square-cornered counterpart of CircleSwatch that shows a wallpaper thumbnail. Selection changes
 * the glow colour, intensity and border.
 */
@Composable
internal fun WallpaperSwatch(
    theme: ThemeOption.ImageTheme,
    selected: Boolean,
    applied: Boolean,
    onClick: () -> Unit
) {
    Box(modifier = Modifier.fillMaxWidth().aspectRatio(1f), contentAlignment = Alignment.Center) {
        // Cyan marks the selected wallpaper and violet marks the rest, matching the border colour
        // below.
        val glow = if (selected) Neon.Cyan else Neon.Violet
        Box(
            modifier = Modifier
                .size(54.dp)
                .neonGlow(glow, radius = 14.dp, strokeWidth = 10.dp, intensity = if (selected) 0.6f else 0.18f)
                .clip(RoundedCornerShape(14.dp))
                .border(
                    width = if (selected) 2.dp else 1.dp,
                    color = if (selected) Neon.Cyan else Color.White.copy(alpha = 0.16f),
                    shape = RoundedCornerShape(14.dp)
                )
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            // Loads the thumbnail model asynchronously and crops it to fill the 54dp tile.
            AsyncImage(
                model = theme.getThumbModel(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // A 45% black scrim is laid over the thumbnail so the white check stays visible on any
            // image.
            if (applied) {
                Box(
                    modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.45f)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(Icons.Rounded.Check, "Applied", modifier = Modifier.size(20.dp), tint = Color.White)
                }
            }
        }
    }
}

/**
 * The when has no else branch, so each subtype of ThemeOption needs its own branch here for this
 * to compile.
 */
private fun themeKindLabel(theme: ThemeOption): String = when (theme) {
    is ThemeOption.ColorTheme -> "Solid theme"
    is ThemeOption.GradientTheme -> "Gradient theme"
    is ThemeOption.ImageTheme -> "Wallpaper theme"
}

// Tab index that shows the given theme's category.
private fun initialTabFor(vm: ThemeVM, id: Int): Int = when (vm.getTheme(id)) {
    is ThemeOption.GradientTheme -> 1
    is ThemeOption.ImageTheme -> 2
    else -> 0
}
