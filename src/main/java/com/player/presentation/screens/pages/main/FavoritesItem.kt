/*
 * Renders the favorites playlist card as a lazy list item. The count is read from a State during
 * composition, so the card recomposes whenever the favorites list changes.
 */
package com.player.presentation.screens.pages.main

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.player.core.database.table.OfflineMusicTable

internal class FavoritesItem(
    private val onFavoriteClick: () -> Unit,
    private val favorites: State<List<OfflineMusicTable>>
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        DefaultPlaylistCard("Favorite Songs", favorites.value.size, onFavoriteClick)
    }
}
