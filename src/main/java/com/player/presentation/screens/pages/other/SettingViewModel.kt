/*
 * Holds three playback switches as Compose state, each seeded from stored preferences, so screens
 * that read them redraw when they change. Each setter changes the state first and then writes the
 * matching preference. The simultaneous-playback setter also passes the new value to the player
 * manager's audio focus update.
 */
package com.player.presentation.screens.pages.other

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.player.core.preferences.PreferenceManager
import com.player.presentation.exoplayer.PlayerManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SettingViewModel @Inject constructor(
    private val prefs: PreferenceManager,
    private val playerManager: PlayerManager
) : ViewModel() {

    /**
     * Each initial value is read once, when the view model is created; preference changes made
     * elsewhere afterwards are not reflected here.
     */
    var fadeInOutEnabled by mutableStateOf(prefs.fadeInOutEnabled)
        private set

    var autoplayEnabled by mutableStateOf(prefs.autoplayEnabled)
        private set

    var simultaneousPlaybackEnabled by mutableStateOf(prefs.simultaneousPlaybackEnabled)
        private set

    fun setFadeInOut(value: Boolean) {
        fadeInOutEnabled = value
        prefs.fadeInOutEnabled = value
    }

    fun setAutoplay(value: Boolean) {
        autoplayEnabled = value
        prefs.autoplayEnabled = value
    }

    fun setSimultaneousPlayback(value: Boolean) {
        simultaneousPlaybackEnabled = value
        prefs.simultaneousPlaybackEnabled = value
        playerManager.updateAudioFocus(value)
    }
}
