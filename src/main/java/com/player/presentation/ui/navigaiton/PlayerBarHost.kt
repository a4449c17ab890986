/*
 * Builds the bottom stack of the screen: a mini-player above an optional bottom menu, shown or
 * hidden together by one animated visibility. State comes in through constructor values, while
 * user actions go out through `musicVm`, `navController`, `scope` and the `showMenuSheet`
 * callback. Menu taps either open the menu sheet or navigate to the item's route.
 */
package com.player.presentation.ui.navigaiton

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController

import com.player.core.database.table.OfflineMusicTable
import com.player.presentation.screens.state.AppVM
import com.player.presentation.screens.state.MusicVM
import com.player.presentation.ui.components.MiniPlayerComp
import com.player.presentation.ui.navigaiton.bottom.BottomMenu
import com.player.presentation.ui.navigaiton.bottom.NeonBottomBar
import com.player.presentation.utils.getSongUri

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The mini-player for the current song and, on bottom-menu routes, the bottom menu. Hidden while
 * the bars are hidden or the current route is immersive. The menu items are read from [AppVM].
 */
internal class PlayerBarHost(
    private val hideBars: Boolean,
    private val isImmersiveRoute: Boolean,
    private val currentSong: OfflineMusicTable?,
    private val musicVm: MusicVM,
    private val isPlaying: Boolean,
    private val scope: CoroutineScope,
    private val navController: NavHostController,
    private val isBottomMenuRoute: Boolean,
    private val viewModel: AppVM,
    private val currentDestination: NavDestination?,
    private val showMenuSheet: (Boolean) -> Unit
) {

    @Composable
    fun Content() {
        // Search routes do not affect this stack; only `hideBars` and `isImmersiveRoute` hide it.
        AnimatedVisibility(visible = !hideBars && !isImmersiveRoute) {
            // The padding is on the column, so both the mini-player and the menu clear the system
            // navigation bar.
            Column(modifier = Modifier.navigationBarsPadding()) {
                if (currentSong != null) {
                    // Tapping the mini-player body navigates to the fixed "music_player" route,
                    // while the favorite toggle passes the whole song row to `updateFavorite`.
                    MiniPlayerComp(
                        isPlaying = isPlaying,
                        isFavorite = currentSong.isFavorite,
                        title = currentSong.name,
                        songUri = currentSong.path.getSongUri(),
                        artist = currentSong.artist,
                        onPlayPause = musicVm.musicUc.playerManager::playPause,
                        onFavoriteClick = { musicVm.updateFavorite(currentSong) },
                        onClick = { scope.launch { navController.navigate("music_player") } }
                    )
                }
                if (isBottomMenuRoute) NeonBottomBar(
                    items = viewModel.bottomMenuList,
                    currentRoute = currentDestination?.route,
                    onItemClick = { item ->
                        scope.launch {
                            // A `Menu` item never navigates and only asks the caller to show the
                            // sheet. Any other item navigates only when its route differs from the
                            // current one, so tapping the active tab does nothing. When
                            // `currentDestination` is null, the comparison is always unequal and
                            // the item navigates.
                            if (item is BottomMenu.Menu) showMenuSheet(true)
                            else if (currentDestination?.route != item.route)
                                navController.navigate(item.route)
                        }
                    }
                )
            }
        }
    }
}
