/*
 * Supplies the scaffold's bars. TopBarContent and BottomBarContent pass their arguments, in order,
 * to NexusTopBarHost and PlayerBarHost and render those through Content(). TopBarContent first
 * turns its colour into an ARGB Long, converting it to sRGB. TopAppBarContent also takes its
 * colour as a Long and rebuilds it with Color(Long), which reads the low 32 bits as ARGB. Its
 * title, back arrow and premium action depend on the route and the subscription check, and its
 * navigation runs in the given scope.
 */
package com.player.presentation.ui.navigaiton

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import com.player.core.database.table.OfflineMusicTable
import com.player.presentation.screens.state.AppVM
import com.player.presentation.screens.state.MusicVM
import com.player.presentation.ui.components.ProfileToolbarSingletons
import com.player.presentation.ui.components.decoration.Neon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The scaffold's top bar, through [NexusTopBarHost]. */
@Composable
fun TopBarContent(
    hideAllChrome: Boolean,
    showTopSearch: Boolean,
    immersiveTopBar: Boolean,
    showBottomBar: Boolean,
    barContainer: Color,
    appVM: AppVM,
    scope: CoroutineScope,
    navController: NavHostController,
    drawerTitle: String,
) = NexusTopBarHost(
    hideAllChrome, showTopSearch, immersiveTopBar, showBottomBar, barContainer.toArgb().toLong(),
    appVM, scope, navController, drawerTitle,
).Content()

/**
 * The top app bar: on the bottom-menu routes the app's name, elsewhere [screenTitle] and a back
 * arrow; notifications and premium are always at hand.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopAppBarContent(
    isBottomMenuRoute: Boolean,
    barContainerColor: Long,
    viewModel: AppVM,
    scope: CoroutineScope,
    navController: NavHostController,
    screenTitle: String,
) {
    // The title is a fixed app name on the bottom-menu routes and screenTitle elsewhere. Only the
    // other routes get a back arrow.
    CenterAlignedTopAppBar(
        title = { Text(if (isBottomMenuRoute) "Nexus Music" else screenTitle, color = Neon.TextPrimary, fontWeight = FontWeight.SemiBold) },
        navigationIcon = {
            if (!isBottomMenuRoute) IconButton(onClick = { scope.launch { navController.popBackStack() } }) {
                Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back", tint = Neon.TextPrimary)
            }
        },
        actions = {
            IconButton(onClick = { scope.launch { navigateToRoute(navController, "notification") } }) {
                // This goes through navigateToRoute, so tapping while the notification screen is
                // on top opens no second copy.
                ProfileToolbarSingletons.notification_24px()
            }
            if (!viewModel.isSubscriberd()) IconButton(onClick = { scope.launch { navigateToRoute(navController, "premium") } }) {
                // Shown only while viewModel.isSubscriberd() returns false. The premium route also
                // opens single-top.
                ProfileToolbarSingletons.premium_24px()
            }
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = Color(barContainerColor)),
    )
}

/** The scaffold's bottom bar: the mini player and the menu, through [PlayerBarHost]. */
@Composable
fun BottomBarContent(
    hideAllChrome: Boolean,
    immersiveTopBar: Boolean,
    currentSong: OfflineMusicTable?,
    musicVm: MusicVM,
    isPlaying: Boolean,
    scope: CoroutineScope,
    navController: NavHostController,
    showBottomBar: Boolean,
    appVM: AppVM,
    currentDestination: NavDestination?,
    showMenuSheet: (Boolean) -> Unit,
) = PlayerBarHost(
    hideAllChrome, immersiveTopBar, currentSong, musicVm, isPlaying, scope, navController, showBottomBar,
    appVM, currentDestination, showMenuSheet,
).Content()
