/*
 * Connects each NavHost destination to its screen. Most functions are AnimatedContentScope
 * extensions that build a destination object from the view models, scope and controller they
 * receive. They then render it with the current back-stack entry, either by invoking it with
 * (this, entry) or by calling Content(entry) inside with. Screens that take no arguments are
 * called directly and never read the entry. navigateToRoute is the single-top navigation helper
 * that the top bar also uses.
 */
package com.player.presentation.ui.navigaiton

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.player.presentation.screens.pages.other.FeedbackScreen
import com.player.presentation.screens.pages.other.HelpUsTranslateScreen
import com.player.presentation.screens.pages.other.LanguageScreen
import com.player.presentation.screens.pages.other.MoreAppsScreen
import com.player.presentation.screens.pages.other.NotificationScreen
import com.player.presentation.screens.pages.other.PrivacyPolicyScreen
import com.player.presentation.screens.pages.other.TermsServiceScreen
import com.player.presentation.screens.pages.other.eq.MusicEqScreen
import com.player.presentation.screens.state.AppVM
import com.player.presentation.screens.state.MusicVM
import com.player.presentation.screens.state.ThemeVM
import kotlinx.coroutines.CoroutineScope

// The NavHost's destinations: each hands its arguments and the back-stack entry to the route's glue
// class. Inside a destination, navigation-compose makes the entry the ViewModel store owner.

@Composable
private fun entry(): NavBackStackEntry = LocalViewModelStoreOwner.current as NavBackStackEntry

/**
 * The destination object is built anew on every recomposition, because nothing remembers it, so it
 * must not hold state that has to outlive one. entry() casts the ViewModel store owner with as,
 * which throws when called outside a NavHost destination.
 */
@Composable
fun AnimatedContentScope.splashScreen(modifier: Modifier, viewModel: AppVM, navController: NavHostController) =
    SplashRoute(modifier, viewModel, navController)(this, entry())

@Composable
fun AnimatedContentScope.introScreen(viewModel: AppVM, scope: CoroutineScope, navController: NavHostController) =
    IntroDestination(viewModel, scope, navController)(this, entry())

/**
 * with() makes InterestDestination a receiver beside AnimatedContentScope, so Content(entry()) is
 * called on the object while both receivers are in scope.
 */
@Composable
fun AnimatedContentScope.interestScreen(viewModel: AppVM, scope: CoroutineScope, navController: NavHostController) =
    with(InterestDestination(viewModel, scope, navController)) { Content(entry()) }

@Composable
fun AnimatedContentScope.permissionScreen(scope: CoroutineScope, navController: NavHostController) =
    with(PermissionDestination(scope, navController)) { Content(entry()) }

/**
 * Profile gets only the music view model, but it still receives the entry like the others.
 */
@Composable
fun AnimatedContentScope.profileScreen(musicVm: MusicVM) = with(ProfileDestination(musicVm)) { Content(entry()) }

@Composable
fun AnimatedContentScope.searchScreen(musicVm: MusicVM, navController: NavHostController) =
    with(SearchDestination(musicVm, navController)) { Content(entry()) }

@Composable
fun AnimatedContentScope.musicPlayerScreen(musicVm: MusicVM, navController: NavHostController) =
    with(PlayerDestination(musicVm, navController)) { Content(entry()) }

/**
 * Playlist and favourites each take a single argument and use the invoke form.
 */
@Composable
fun AnimatedContentScope.playlistScreen(musicVm: MusicVM) = PlaylistRoute(musicVm)(this, entry())

@Composable
fun AnimatedContentScope.favoriteScreen(musicVm: MusicVM) = FavoriteRoute(musicVm)(this, entry())

/**
 * This has no receiver and does not read the entry, so it can be composed from any destination
 * block.
 */
@Composable
fun musicEqScreen() = MusicEqScreen()

@Composable
fun AnimatedContentScope.settingScreen(navController: NavHostController) = SettingRoute(navController)(this, entry())

@Composable
fun AnimatedContentScope.widgetScreen(musicVm: MusicVM) = WidgetDestination(musicVm)(this, entry())

@Composable
fun AnimatedContentScope.volumeBoosterScreen(musicVm: MusicVM) = VolumeBoosterDestination(musicVm)(this, entry())

@Composable
fun AnimatedContentScope.sleepTimerScreen(musicVm: MusicVM) = SleepTimerDestination(musicVm)(this, entry())

/**
 * These seven screens take no arguments, so nothing from the navigation state reaches them from
 * here.
 */
@Composable
fun notificationScreen() = NotificationScreen()

@Composable
fun feedbackScreen() = FeedbackScreen()

@Composable
fun languageScreen() = LanguageScreen()

@Composable
fun privacyPolicyScreen() = PrivacyPolicyScreen()

@Composable
fun termsServiceScreen() = TermsServiceScreen()

@Composable
fun moreAppsScreen() = MoreAppsScreen()

@Composable
fun helpUsTranslateScreen() = HelpUsTranslateScreen()

/**
 * The controller comes before the view model here, unlike splash and intro, and the arguments are
 * positional.
 */
@Composable
fun AnimatedContentScope.premiumScreen(navController: NavHostController, viewModel: AppVM) =
    PremiumRoute(navController, viewModel)(this, entry())

@Composable
fun AnimatedContentScope.streamScreen(navController: NavHostController) = StreamDestination(navController)(this, entry())

/**
 * The theme, wallpaper and preview destinations each receive the ThemeVM and controller passed to
 * them.
 */
@Composable
fun AnimatedContentScope.themesScreen(themeVM: ThemeVM, navController: NavHostController) =
    ThemesDestination(themeVM, navController)(this, entry())

@Composable
fun AnimatedContentScope.wallpapersScreen(themeVM: ThemeVM, navController: NavHostController) =
    WallpapersDestination(themeVM, navController)(this, entry())

@Composable
fun AnimatedContentScope.themePreviewScreen(themeVM: ThemeVM, navController: NavHostController) =
    ThemePreviewDestination(themeVM, navController)(this, entry())

@Composable
fun AnimatedContentScope.driveModeScreen(musicVm: MusicVM) = DriveModeDestination(musicVm)(this, entry())

/**
 * Music and home also take the coroutine scope, passed through unchanged.
 */
@Composable
fun AnimatedContentScope.musicScreen(musicVm: MusicVM, scope: CoroutineScope, navController: NavHostController) =
    MusicDestination(musicVm, scope, navController)(this, entry())

@Composable
fun AnimatedContentScope.homeScreen(viewModel: AppVM, musicVm: MusicVM, scope: CoroutineScope, navController: NavHostController) =
    HomeDestination(viewModel, musicVm, scope, navController)(this, entry())

/** Opens a route from the menu sheet; tapping the one already shown opens no second copy. */
fun navigateToRoute(navController: NavHostController, route: String) {
    // launchSingleTop checks only the top of the back stack. If route is already on top, that
    // entry is reused; if a copy sits deeper in the stack, it stays where it is and a new one is
    // pushed.
    navController.navigate(route) { launchSingleTop = true }
}
