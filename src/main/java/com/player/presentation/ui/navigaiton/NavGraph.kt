/*
 * Defines four slide, fade and scale transitions for navigation, plus the root composable of the
 * player. NexusMusicApp obtains AppVM and MusicVM, starts the music loading calls once, and then
 * derives chrome flags and a drawer title from the current route on every navigation. Those
 * values, the view models, the coroutine scope and the nav controller are handed to TopBarContent,
 * BottomBarContent and MainContent inside a Scaffold. Neon feedback and the overlay scrim are
 * created here and exposed through composition locals. The menu sheet's visibility flag also lives
 * here: the bottom bar sets it and the sheet clears it on dismiss.
 */
package com.player.presentation.ui.navigaiton

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.player.presentation.screens.pages.sheets.MenuBottomSheet
import com.player.presentation.screens.state.AppVM
import com.player.presentation.screens.state.MusicVM
import com.player.presentation.screens.state.ThemeVM
import com.player.presentation.ui.components.decoration.LocalNeonFeedback
import com.player.presentation.ui.components.decoration.LocalOverlayScrim
import com.player.presentation.ui.components.decoration.rememberNeonFeedback
import com.player.presentation.ui.components.decoration.rememberOverlayScrim
import com.player.presentation.ui.theme.LocalIsCustomBackground
import kotlinx.coroutines.launch

/** Forward (push) transition: slide in from the right, fade and scale. */
@OptIn(ExperimentalAnimationApi::class)
val starterEnter: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = {
    slideInHorizontally(animationSpec = tween(STARTER_ANIM_MS, easing = FastOutSlowInEasing)) { it } +
            fadeIn(animationSpec = tween(STARTER_ANIM_MS / 2)) +
            scaleIn(animationSpec = tween(STARTER_ANIM_MS, easing = FastOutSlowInEasing), initialScale = 0.92f)
}

/**
 * When pushing, the outgoing screen shifts left by only a third of its width (-it / 3), fades over
 * 240 ms and shrinks to 0.94. starterPopEnter reverses exactly these values.
 */
@OptIn(ExperimentalAnimationApi::class)
val starterExit: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
    slideOutHorizontally(animationSpec = tween(STARTER_ANIM_MS, easing = FastOutSlowInEasing)) { -it / 3 } +
            fadeOut(animationSpec = tween(STARTER_ANIM_MS / 2)) +
            scaleOut(animationSpec = tween(STARTER_ANIM_MS, easing = FastOutSlowInEasing), targetScale = 0.94f)
}

/** Pop / back transition: slide right, fade and scale. */
@OptIn(ExperimentalAnimationApi::class)
val starterPopEnter: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = {
    slideInHorizontally(animationSpec = tween(STARTER_ANIM_MS, easing = FastOutSlowInEasing)) { -it / 3 } +
            fadeIn(animationSpec = tween(STARTER_ANIM_MS / 2)) +
            scaleIn(animationSpec = tween(STARTER_ANIM_MS, easing = FastOutSlowInEasing), initialScale = 0.94f)
}

/**
 * Mirror of starterEnter for going back: the leaving screen slides its full width to the right and
 * shrinks to 0.92, the scale starterEnter starts from.
 */
@OptIn(ExperimentalAnimationApi::class)
val starterPopExit: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
    slideOutHorizontally(animationSpec = tween(STARTER_ANIM_MS, easing = FastOutSlowInEasing)) { it } +
            fadeOut(animationSpec = tween(STARTER_ANIM_MS / 2)) +
            scaleOut(animationSpec = tween(STARTER_ANIM_MS, easing = FastOutSlowInEasing), targetScale = 0.92f)
}

/**
 * Shared length of every slide and scale above. Fades use half of it, so 240 ms. Being a const, it
 * is inlined, so declaring it after the lambdas that use it is fine.
 */
private const val STARTER_ANIM_MS = 480

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun NexusMusicApp(modifier: Modifier = Modifier, themeVM: ThemeVM) {
    val themeState = themeVM.selectedTheme

    // Both view models are created once here and passed down, so the bars and the screen content
    // work on the same instances.
    val appVM: AppVM = hiltViewModel()
    val musicVm: MusicVM = hiltViewModel()

    // The constant key starts this coroutine once, when NexusMusicApp enters composition;
    // recompositions do not relaunch it. The three calls run in the order written.
    LaunchedEffect(false) {
        musicVm.getOfflineSongs()
        musicVm.observePlaylists()
        musicVm.observeFavorites()
    }

    val navController = rememberNavController()

    // Reading the back stack as state recomposes this function on each navigation. Before the
    // graph has a destination the route is null.
    val currentDestination = navController.currentBackStackEntryAsState().value?.destination
    val currentDest = currentDestination?.route
    // A null route counts as both hidden and onboarding, so no bars show before the first
    // destination is known.
    val hideAllChrome = currentDest == null || currentDest in appVM.starterRoutes
    val onboardingChrome = currentDest == null || currentDest in setOf("splash", "intro", "permission", "interest")
    // Exact match against the bottom menu routes, so a route carrying arguments would not match.
    val showBottomBar = currentDest in appVM.bottomMenuList.map { it.route }
    val showTopSearch = currentDest == "search"
    // A prefix test, so a route such as "theme_preview/{id}" also makes the top bar immersive.
    val immersiveTopBar = currentDest == "premium" || currentDest?.startsWith("theme_preview") == true

    // Any route not listed, including null, gives an empty title.
    val drawerTitle = when (currentDest) {
        "notification" -> "Notifications"
        "music_eq" -> "Equalizer"
        "sleep_timer" -> "Sleep Timer"
        "drive_mode" -> "Drive Mode"
        "themes" -> "Themes"
        "wallpapers" -> "Wallpapers"
        "language" -> "Language"
        "widget" -> "Widget"
        "premium" -> "Premium"
        "volume_booster" -> "Volume Booster"
        "help_us_translate" -> "Help Us Translate"
        "feedback" -> "Feedback"
        "more_apps" -> "More Apps"
        "privacy_policy" -> "Privacy Policy"
        "terms_service" -> "Terms of Service"
        "setting" -> "Settings"
        else -> ""
    }
    val scope = rememberCoroutineScope()
    // Collecting these flows recomposes the screen whenever playback state, the song list or the
    // current id changes.
    val isPlaying = musicVm.musicUc.playerManager.isPlaying.collectAsState().value
    val songs by musicVm.songs.collectAsState()
    val currentSongId by musicVm.musicUc.playerManager.currentSongId.collectAsState()
    // Null when no song's _id equals the current id, for example when the list is still empty.
    val currentSong = songs.firstOrNull { it._id == currentSongId }
    val isCustomBg = LocalIsCustomBackground.current
    // With a custom background the bars use black at 35% alpha so the image shows through;
    // otherwise they use the theme surface.
    val barContainer = if (isCustomBg) Color.Black.copy(alpha = 0.35f)
    else MaterialTheme.colorScheme.surface
    val neonFeedback = rememberNeonFeedback()
    val overlayScrim = rememberOverlayScrim()
    // Held with remember rather than rememberSaveable, so the sheet returns to closed if the
    // activity is recreated.
    var showMenuSheet by remember { mutableStateOf(false) }
    CompositionLocalProvider(
        LocalNeonFeedback provides neonFeedback,
        LocalOverlayScrim provides overlayScrim
    ) {
        // Placed inside the provider, so the sheet can read LocalNeonFeedback and
        // LocalOverlayScrim.
        if (showMenuSheet) {
            MenuBottomSheet(
                onNavigate = { route ->
                    scope.launch {
                        // Runs in the composition's scope, so a pending navigation is cancelled if
                        // NexusMusicApp leaves composition. Choosing a route does not clear
                        // showMenuSheet here; only onDismiss does.
                        navigateToRoute(navController, route)
                    }
                },
                onDismiss = { showMenuSheet = false }
            )
        }
        // The transparent container lets the custom background show behind the content. The
        // caller's modifier is applied to MainContent rather than to the Scaffold, which always
        // fills the screen.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                TopBarContent(
                    hideAllChrome = hideAllChrome,
                    showTopSearch = showTopSearch,
                    immersiveTopBar = immersiveTopBar,
                    showBottomBar = showBottomBar,
                    barContainer = barContainer,
                    appVM = appVM,
                    scope = scope,
                    navController = navController,
                    drawerTitle = drawerTitle
                )
            },
            bottomBar = {
                BottomBarContent(
                    hideAllChrome = hideAllChrome,
                    immersiveTopBar = immersiveTopBar,
                    currentSong = currentSong,
                    musicVm = musicVm,
                    isPlaying = isPlaying,
                    scope = scope,
                    navController = navController,
                    showBottomBar = showBottomBar,
                    appVM = appVM,
                    currentDestination = currentDestination,
                    showMenuSheet = { showMenuSheet = it }
                )
            },
            containerColor = Color.Transparent,
            contentColor = MaterialTheme.colorScheme.onBackground
        ) { paddingValues ->
            MainContent(
                paddingValues = paddingValues,
                navController = navController,
                overlayScrim = overlayScrim,
                onboardingChrome = onboardingChrome,
                modifier = modifier,
                appVM = appVM,
                scope = scope,
                musicVm = musicVm,
                themeVM = themeVM,
                neonFeedback = neonFeedback
            )
        }
    }
}
