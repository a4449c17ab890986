/*
 * Renders the add-playlist card inside a lazy list; a click sets the shared showCreate state to
 * true.
 */
package com.player.presentation.screens.pages.main

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class AddPlaylistCardItem(private val showCreate: MutableState<Boolean>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Remembered so recompositions reuse one click lambda.
        AddPlaylistCard(onClick = remember { { showCreate.value = true } })
    }
}
