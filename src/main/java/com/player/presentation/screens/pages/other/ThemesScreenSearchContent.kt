/*
 * Draws a search field bound to the view model: it shows vm.query and sends edits to updateQuery.
 */
package com.player.presentation.screens.pages.other

import androidx.compose.runtime.Composable

import com.player.presentation.screens.state.ThemeVM

internal class ThemesScreenSearchContent(
    private val vm: ThemeVM,
) {
    @Composable
    operator fun invoke() {
        NeonSearchField(
          vm.query,
          vm::updateQuery,
        )
    }
}
