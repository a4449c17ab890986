/*
 * Renders the Most Played card as a lazy list item whose count is the size of a plain list fixed
 * at construction.
 */
package com.player.presentation.screens.pages.main

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.player.core.database.table.OfflineMusicTable

internal class MostPlayedItem(
    private val mostPlayed: List<OfflineMusicTable>,
    private val onSuggestedClick: (String) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // A click hands onSuggestedClick only the literal title, which is all the callback gets to
        // identify this card.
        DefaultPlaylistCard(
            title = "Most Played",
            count = mostPlayed.size
        ) { onSuggestedClick("Most Played") }
    }
}
