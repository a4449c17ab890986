package com.player.presentation.screens.pages.other

import androidx.compose.runtime.Composable

import com.player.presentation.screens.state.ThemeVM

/** Category chips bound to the view model's current category and availability. */
@Composable
internal fun CategoryChipsSection(vm: ThemeVM) {
    // Chips show the view model's current category and availability; selecting one calls
    // selectCategory.
    CategoryChips(
        selected = vm.category,
        enabled = vm.categoriesAvailable,
        onSelect = vm::selectCategory,
    )
}
