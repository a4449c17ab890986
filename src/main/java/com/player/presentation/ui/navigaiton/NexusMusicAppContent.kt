/*
 * Builds the app's navigation graph and draws it beneath a global feedback toast. MainContent
 * constructs a NexusMusicAppContent from the scaffold's state and immediately invokes it with the
 * scaffold padding, so a new holder is created each time MainContent recomposes. Inside, a NavHost
 * starting at "splash" maps each string route to a screen function. It hands on the same AppVM,
 * MusicVM, ThemeVM, CoroutineScope and NavHostController that the screens share. The onboarding
 * routes intro, interest and permission use the named starter transitions, while the other routes
 * keep the NavHost defaults.
 */
package com.player.presentation.ui.navigaiton

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import com.player.presentation.screens.state.AppVM
import com.player.presentation.screens.state.MusicVM
import com.player.presentation.screens.state.ThemeVM
import com.player.presentation.ui.components.decoration.NeonFeedbackHost
import com.player.presentation.ui.components.decoration.NeonFeedbackState
import com.player.presentation.ui.components.decoration.OverlayScrimState
import com.player.presentation.ui.components.decoration.overlayBlur

import kotlinx.coroutines.CoroutineScope

/**
 * Holds the arguments MainContent receives as fields, so the graph builder in invoke can reach
 * them. It keeps no state of its own beyond these references.
 */
private class NexusMusicAppContent(
    private val navController: NavHostController,
    private val overlayScrim: OverlayScrimState,
    private val isOnboardingRoute: Boolean,
    private val modifier: Modifier,
    private val viewModel: AppVM,
    private val scope: CoroutineScope,
    private val musicVm: MusicVM,
    private val themeVM: ThemeVM,
    private val feedback: NeonFeedbackState,
) {
    /**
     * Lays out the NavHost and the toast in one Box. innerPadding is the scaffold's padding: the
     * toast always gets it, but the NavHost gets it only outside onboarding routes.
     */
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // Box children draw in declaration order, so the NeonFeedbackHost declared after the
        // NavHost sits above every screen and stays in place across route changes.
        Box(modifier = Modifier.fillMaxSize()) {
            // The blur is chained before the padding, so it covers the NavHost's full bounds. When
            // isOnboardingRoute is true, the padding step is an empty Modifier and screens fill
            // the space the scaffold padding would otherwise reserve.
            NavHost(
                navController = navController,
                startDestination = "splash",
                modifier = Modifier
                    .overlayBlur(state = overlayScrim)
                    .then(if (!isOnboardingRoute) Modifier.padding(innerPadding) else Modifier),
            ) {
                // This is the start destination, and it is the only route that receives the
                // caller's modifier. It also receives the AppVM and the NavController.
                composable("splash") {
                    splashScreen(
                        modifier = modifier,
                        viewModel = viewModel,
                        navController = navController
                    )
                }

                // Entering intro uses a 480 ms fade from alpha 0 instead of starterEnter. Its exit
                // and pop transitions match the other onboarding routes.
                composable(
                    route = "intro",
                    enterTransition = { fadeIn(initialAlpha = 0f, animationSpec = tween(480)) },
                    exitTransition = starterExit,
                    popEnterTransition = starterPopEnter,
                    popExitTransition = starterPopExit
                ) {
                    introScreen(
                        viewModel = viewModel,
                        scope = scope,
                        navController = navController
                    )
                }

                composable(
                    route = "interest",
                    enterTransition = starterEnter,
                    exitTransition = starterExit,
                    popEnterTransition = starterPopEnter,
                    popExitTransition = starterPopExit
                ) {
                    interestScreen(
                        viewModel = viewModel,
                        scope = scope,
                        navController = navController
                    )
                }

                // Unlike intro and interest, permission receives no AppVM, only the scope and the
                // NavController.
                composable(
                    route = "permission",
                    enterTransition = starterEnter,
                    exitTransition = starterExit,
                    popEnterTransition = starterPopEnter,
                    popExitTransition = starterPopExit
                ) {
                    permissionScreen(
                        scope = scope,
                        navController = navController
                    )
                }

                composable("profile") {
                    profileScreen(musicVm = musicVm)
                }

                composable(route = "search") {
                    searchScreen(
                        musicVm = musicVm,
                        navController = navController
                    )
                }

                composable(route = "music_player") { musicPlayerScreen(musicVm, navController) }

                // name is a required path segment and isFolder is an optional query argument that
                // defaults to false. For example, "playlist/Rock" gives isFolder=false and
                // "playlist/Downloads?isFolder=true" gives true. The screen function itself is
                // passed only musicVm.
                composable(
                    route = "playlist/{name}?isFolder={isFolder}",
                    arguments = listOf(navArgument("name") { type = NavType.StringType }, navArgument("isFolder") { type = NavType.BoolType; defaultValue = false })
                ) { playlistScreen(musicVm) }

                composable(route = "favorite") {
                    favoriteScreen(musicVm)
                }

                composable(route = "music_eq") { musicEqScreen() }

                composable(route = "setting") { settingScreen(navController) }

                composable(route = "widget") { widgetScreen(musicVm) }

                composable(route = "volume_booster") { volumeBoosterScreen(musicVm) }

                composable(route = "sleep_timer") { sleepTimerScreen(musicVm) }

                composable(route = "notification") { notificationScreen() }

                composable(route = "feedback") { feedbackScreen() }

                composable(route = "language") { languageScreen() }

                composable(route = "privacy_policy") { privacyPolicyScreen() }

                composable(route = "terms_service") { termsServiceScreen() }

                composable(route = "more_apps") { moreAppsScreen() }

                composable(route = "help_us_translate") { helpUsTranslateScreen() }

                // Apart from splash and the onboarding routes, premium and home are the only
                // screens given the AppVM.
                composable(route = "premium") { premiumScreen(navController, viewModel) }

                composable(route = "setting") { settingScreen(navController) }

                composable("stream") { streamScreen(navController = navController) }

                // themes, wallpapers and theme_preview all receive the same ThemeVM instance along
                // with the NavController.
                composable(route = "themes") { themesScreen(themeVM, navController) }

                composable(route = "wallpapers") { wallpapersScreen(themeVM, navController) }

                // id is declared as an Int argument, so the segment after theme_preview/ is parsed
                // as an integer. For example, "theme_preview/3" yields id 3.
                composable(
                    route = "theme_preview/{id}",
                    arguments = listOf(navArgument("id") { type = NavType.IntType })
                ) { themePreviewScreen(themeVM = themeVM, navController = navController) }

                composable(route = "widget") { widgetScreen(musicVm) }

                composable(route = "volume_booster") { volumeBoosterScreen(musicVm) }

                composable(route = "sleep_timer") { sleepTimerScreen(musicVm) }

                composable(route = "drive_mode") { driveModeScreen(musicVm) }

                composable(route = "more_apps") { moreAppsScreen() }

                composable(route = "help_us_translate") { helpUsTranslateScreen() }

                // music, like intro, interest, permission and home, receives the CoroutineScope
                // passed down from MainContent.
                composable(route = "music") {
                    musicScreen(
                        musicVm = musicVm,
                        scope = scope,
                        navController = navController
                    )
                }

                // home is the only route given both AppVM and MusicVM, plus the shared scope and
                // NavController.
                composable(route = "home") {
                    homeScreen(
                        viewModel = viewModel,
                        musicVm = musicVm,
                        scope = scope,
                        navController = navController
                    )
                }
            }

            // Global feedback toast
            NeonFeedbackHost(
                state = feedback,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(innerPadding)
                    .padding(bottom = 12.dp),
            )
        }

    }
}

/** The scaffold's content: the app's NavHost and its feedback toast. */
@Composable
fun MainContent(
    paddingValues: PaddingValues,
    navController: NavHostController,
    overlayScrim: OverlayScrimState,
    onboardingChrome: Boolean,
    modifier: Modifier,
    appVM: AppVM,
    scope: CoroutineScope,
    musicVm: MusicVM,
    themeVM: ThemeVM,
    neonFeedback: NeonFeedbackState,
) = NexusMusicAppContent(navController, overlayScrim, onboardingChrome, modifier, appVM, scope, musicVm, themeVM, neonFeedback)(paddingValues)
