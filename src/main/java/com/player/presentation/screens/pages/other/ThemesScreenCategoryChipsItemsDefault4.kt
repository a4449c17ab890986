/*
 * Renders one chip of a lazy category row for the item at a given index. It looks up the category,
 * compares it with the selected one, and wraps a label in glow, gradient, border and click
 * modifiers. Selection picks the gradient, border and font weight, while enabled controls the
 * glow, tap handling and muted text colour.
 */
package com.player.presentation.screens.pages.other

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.player.music.mp3.datasource.remote.WallpaperCategory
import com.player.presentation.ui.components.decoration.Neon
import com.player.presentation.ui.components.decoration.neonGlow

/**
 * Draws one category chip. The chip equal to [selected] is highlighted, and taps pass
 * the chip's category to onSelect.
 */
class ThemesScreenCategoryChipsItemsDefault4(
    private val items: List<WallpaperCategory>,
    private val selected: WallpaperCategory,
    private val enabled: Boolean,
    private val onSelect: Function1<WallpaperCategory, Unit>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must lie in 0 until items.size, or the list lookup throws.
        val cat: WallpaperCategory = items[index]

        // Uses equals, so any category equal to selected is highlighted, and if several are equal,
        // each of them lights up.
        val isSel: Boolean = cat == selected

        // Glow fades in only for the selected chip while chips are enabled.
        val glow: Float by animateFloatAsState(
            if (isSel && enabled) 0.5f else 0.0f,
            spring(stiffness = 200.0f),
            label = "catGlow" + cat.name,
        )

        // neonGlow comes before clip, so the clip does not cut off what it draws. The selected
        // chip gets a magenta-to-violet gradient and a 0.35-alpha border. Other chips get a faint
        // white gradient and a 0.12-alpha border.
        val chipModifier: Modifier = Modifier
            .neonGlow(Neon.Magenta, 18.dp, 14.dp, glow)
            .clip(RoundedCornerShape(18.dp))
            .background(
                brush = if (isSel) Brush.horizontalGradient(
                  listOf(
                    Neon.Magenta.copy(alpha = 0.36f),
                    Neon.Violet.copy(alpha = 0.30f),
                  ),
                )
                else Brush.horizontalGradient(
                  listOf(
                    Color.White.copy(alpha = 0.07f),
                    Color.White.copy(alpha = 0.04f),
                  ),
                ),
            )
            .border(
              1.dp,
              if (isSel) Color.White.copy(
                alpha = 0.35f,
              ) else Color.White.copy(alpha = 0.12f),
              RoundedCornerShape(18.dp),
            )
        // Keyed on onSelect and cat, so recomposition reuses the same action object until either
        // of them changes.
        val onClick = remember(onSelect, cat) {
            ThemesScreenCategorySelectAction(onSelect, cat)
        }
        // clickable comes after clip, so its press indication stays inside the rounded shape.
        // padding comes last, so the whole padded label area is clickable. With enabled false,
        // taps are ignored.
        val boxModifier: Modifier = chipModifier
            .clickable(enabled = enabled, onClick = onClick)
            .padding(14.dp, 8.dp)

        Box(boxModifier) {
            // A disabled chip is always muted, whatever its selection. Otherwise the selected chip
            // uses TextPrimary and the rest use TextSecondary. For example, enabled=false and
            // isSel=true gives TextMuted text with Bold weight.
            Text(
                cat.label,
                color = if (!enabled) Neon.TextMuted else if (isSel) Neon.TextPrimary else Neon.TextSecondary,
                fontWeight = if (isSel) FontWeight.Bold else FontWeight.Medium,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}
