/*
 * Holds app-wide UI state and fixed screen data, backed by an injected PreferenceManager.
 * onSubscriptionStatus saves subscription details to preferences and copies the active flag into
 * Compose state, so isSubscriberd is observable, while the other getters read preferences
 * directly. Route, menu, concert-type and genre lists are built once per view model; pager pages
 * and the color pair are rebuilt on each call.
 */
package com.player.presentation.screens.state

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import com.player.core.preferences.PreferenceManager
import com.player.presentation.R
import com.player.presentation.screens.state.model.MusicInterest
import com.player.presentation.screens.state.model.PagerModel
import com.player.presentation.ui.navigaiton.bottom.BottomMenu
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AppVM @Inject constructor(private val prefs: PreferenceManager) : ViewModel() {

    /**
     * Held as a Set, so checking a route name is a membership test and the listed order carries no
     * meaning.
     */
    val starterRoutes = setOf("splash", "intro", "permission", "interest", "music_player")

    /**
     * Seeded once from preferences when the view model is built; after that only
     * onSubscriptionStatus updates it, so a preference write made elsewhere is not reflected here.
     */
    private val isSubscriberdState = mutableStateOf(prefs.isSubscriberd)
    private fun setSubscriberd(v: Boolean) { isSubscriberdState.value = v }

    val bottomMenuList = listOf<BottomMenu>(
        BottomMenu.Home,
        BottomMenu.Music,
        BottomMenu.Favorite,
        BottomMenu.Profile,
        BottomMenu.Menu)

    val concertType = listOf("All","Event","Music","Fashion")


    /**
     * The list inside is read-only, so changing a selection means assigning a new list to value;
     * that assignment is what Compose observes. All twenty genres start unselected and share one
     * drawable.
     */
    val musicInterests = mutableStateOf(
        listOf(
            MusicInterest("Rock", false, R.drawable.ic_launcher_background),
            MusicInterest("Pop", false, R.drawable.ic_launcher_background),
            MusicInterest("Jazz", false, R.drawable.ic_launcher_background),
            MusicInterest("Classical", false, R.drawable.ic_launcher_background),
            MusicInterest("Hip-Hop", false, R.drawable.ic_launcher_background),
            MusicInterest("Electronic", false, R.drawable.ic_launcher_background),
            MusicInterest("Blues", false, R.drawable.ic_launcher_background),
            MusicInterest("Country", false, R.drawable.ic_launcher_background),
            MusicInterest("Reggae", false, R.drawable.ic_launcher_background),
            MusicInterest("Metal", false, R.drawable.ic_launcher_background),
            MusicInterest("R&B", false, R.drawable.ic_launcher_background),
            MusicInterest("Folk", false, R.drawable.ic_launcher_background),
            MusicInterest("Punk", false, R.drawable.ic_launcher_background),
            MusicInterest("Indie", false, R.drawable.ic_launcher_background),
            MusicInterest("World", false, R.drawable.ic_launcher_background),
            MusicInterest("Gospel", false, R.drawable.ic_launcher_background),
            MusicInterest("Soul", false, R.drawable.ic_launcher_background),
            MusicInterest("Disco", false, R.drawable.ic_launcher_background),
            MusicInterest("Funk", false, R.drawable.ic_launcher_background),
            MusicInterest("Techno", false, R.drawable.ic_launcher_background),
        ))



    /**
     * Reads preferences on every call rather than caching, so it reflects setFirstVisitDone
     * immediately.
     */
    fun isFirstVisit(): Boolean = prefs.isFirstVisit
    /**
     * Reads the Compose state rather than preferences, so a composable calling this recomposes
     * when onSubscriptionStatus changes the flag.
     */
    fun isSubscriberd(): Boolean = isSubscriberdState.value

    fun getSubscriptionPhone(): String? = prefs.subscriptionPhone

    fun onSubscriptionStatus(phone: String, active: Boolean, expiry: String?, lifetime: Boolean) {
        // Save subscription status in prefs
        prefs.subscriptionPhone = phone
        // A null expiry is written as is, replacing any earlier value.
        prefs.subscriptionExpiry = expiry
        prefs.isLifetimeSubscriber = lifetime
        prefs.isSubscriberd = active
        // Runs after the preference writes, so anything reacting to the state change already finds
        // the saved values.
        setSubscriberd(active)
    }

    fun setFirstVisitDone() {
        prefs.isFirstVisit = false
    }

    /**
     * Each call looks the strings up through the given context, returning three pages in a fixed
     * order.
     */
    fun getPagerData(context: Context): List<PagerModel> {
        return listOf(
            PagerModel(context.getString(R.string.title_1), context.getString(R.string.des_1), R.drawable.intro_img_one, R.drawable.img_one),
            PagerModel(context.getString(R.string.title_2), context.getString(R.string.des_2), R.drawable.intro_img_two, R.drawable.img_two),
            PagerModel(context.getString(R.string.title_3), context.getString(R.string.des_3), R.drawable.intro_img_three, R.drawable.img_three)
        )
    }

    /**
     * A lambda, not a list: each call shuffles the seven distinct colors and returns the first
     * two, so the pair always has two different colors and can change from call to call, for
     * example 0xFF6DD5ED with 0xFFCC2B5E.
     */
    val colorList = { listOf(
        Color(0xFFE65C00),
        Color(0xFFF9D423),
        Color(0xFF6DD5ED),
        Color(0xFFCC2B5E),
        Color(0xFF753A88),
        Color(0xFFFC6767),
        Color(0xFFEC008C)
    ).shuffled().take(2) }
}
