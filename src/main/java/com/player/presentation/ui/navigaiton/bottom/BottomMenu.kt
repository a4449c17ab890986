/*
 * Defines the fixed set of bottom navigation entries. Each is a singleton carrying a display
 * title, a route string and two drawable resource ids, one for the selected state and one for the
 * unselected state.
 */
package com.player.presentation.ui.navigaiton.bottom

import com.player.presentation.R

/**
 * Because the class is sealed, the six objects below are the only entries, so a when over
 * BottomMenu needs no else branch.
 */
sealed class BottomMenu(
    val title: String,
    val route: String,
    val selectedIcon:Int,
    val notSelectedIcon:Int
) {
    data object Home : BottomMenu(
        "Home",
        "home",
        R.drawable.house_filled_icon,
        R.drawable.house_outline_icon
    )
    data object Search : BottomMenu(
        "Search",
        "search",
        R.drawable.search_filled_icon,
        R.drawable.search_outline_icon
    )

    data object Favorite : BottomMenu(
        "Favorite",
        "favorite",
        R.drawable.heart_filled_icon,
        R.drawable.heart_outline_icon
    )
    data object Music : BottomMenu(
        "Music",
        "music",
        R.drawable.music_filled_icon,
        R.drawable.music_outline_icon
    )
    data object Profile : BottomMenu(
        "Profile",
        "profile",
        R.drawable.profile_filled_icon,
        R.drawable.profile_outline_icon
    )
    /**
     * Menu passes the same drawable for both states, so its icon looks identical whether selected
     * or not.
     */
    data object Menu : BottomMenu(
        "Menu",
        "menu",
        R.drawable.more_vert_24,
        R.drawable.more_vert_24
    )
}
