/*
 * Wraps the create-playlist card as a lazy list item and passes the stored onCreate callback
 * through unchanged.
 */
package com.player.presentation.screens.pages.main

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class PlaylistTabCreateItem(
    private val onCreate: () -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        CreatePlaylistCard(
            onCreate = onCreate
        )
    }
}
