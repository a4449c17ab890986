/*
 * Shows PermissionScreen with a continue callback that navigates to the "interest" route from a
 * coroutine launched in the injected scope.
 */
package com.player.presentation.ui.navigaiton

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.player.presentation.screens.pages.starter.PermissionScreen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PermissionDestination(
    private val scope: CoroutineScope,
    private val navController: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.Content(entry: NavBackStackEntry) {
        // Keyed on scope and navController, so the callback keeps its identity across
        // recompositions; each tap launches its own navigate call.
        val onContinue: () -> Unit = remember(scope, navController) {
            { scope.launch { navController.navigate("interest") } }
        }
        PermissionScreen(onContinue = onContinue)
    }
}
