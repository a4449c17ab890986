package com.player.presentation.screens.pages.main

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun ColumnScope.MusicScreenTabLabel(
    index: Int,
    title: String,
    selectedTab: MutableState<Int>
) {
    // Bold marks the current tab. index is only compared, never range-checked.
    return Text(
        text = title, modifier = Modifier.padding(16.dp),
        fontWeight = if (selectedTab.value == index) FontWeight.Bold else FontWeight.Normal,
        style = MaterialTheme.typography.labelLarge
    )
}
