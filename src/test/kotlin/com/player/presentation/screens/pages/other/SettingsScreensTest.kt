/*
 * Opens settings pages from the home menu and checks that choices reach the stored preferences or
 * produce an outgoing intent. TestApp supplies the context and preferences, and start adds one
 * song and opens home. nextIntent reads the activities that the app asked Robolectric's shadow
 * context to start.
 */
package com.player.presentation.screens.pages.other

import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.player.equalizer.di.EqModule
import com.player.music.mp3.musicplayer.AppDriver
import com.player.presentation.screens.state.TestApp
import com.player.presentation.screens.state.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SettingsScreensTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = AppDriver(compose)
    private val songs = TestApp()
    private val prefs = songs.prefs

    private fun start(block: AppDriver.() -> Unit) {
        songs.addSong(1, "Alpha Song", seconds = 10)
        app.atHome(block)
    }

    /**
     * Each call returns the next recorded started activity and moves past it, so a test reads them
     * in the order they were started.
     */
    private fun nextIntent(): Intent = shadowOf(songs.context).nextStartedActivity

    @Test
    fun settingsTogglesAreKeptAndRowsOpenTheirPages() = start {
        openFromMenu("Setting")
        waitFor("Autoplay")
        tap("Autoplay")
        // Tapping the Autoplay row turns it off; the wait gives the preference write time to land.
        compose.waitUntil(5_000) { !prefs.autoplayEnabled }
        assertFalse(prefs.autoplayEnabled)
        tap("Volume Booster")
        waitFor("Normal volume")
        tap("150%")
        waitFor("Boosted beyond 100%")
    }

    @Test
    fun rateUsAsksForStarsThenOpensTheStorePage() = start {
        openFromMenu("Setting")
        waitFor("Autoplay")
        scrollTo("Rate Us")
        tap("Rate Us")
        waitFor("Enjoying Nexus Music?")
        tap("4 stars")
        tap("Rate")
        compose.waitUntil(5_000) { count("Enjoying Nexus Music?") == 0 }
        // Four stars and then Rate close the dialog and start a store-page intent for the app's
        // package.
        assertEquals("market://details?id=com.player.music.mp3", nextIntent().data.toString())
    }

    @Test
    fun theEqualizerPageSwitchesOnAndKeepsAPreset() = start {
        openFromMenu("Equalizer")
        waitFor("Preset")
        // The first toggle on the page is switched, and Rock must then be saved in the equalizer's
        // own preferences rather than the app's.
        compose.onAllNodes(isToggleable()).onFirst().performClick()
        tap("Rock")
        val eq = EqModule.provideEqPreferences(songs.context)
        compose.waitUntil(5_000) { eq.preset == "Rock" }
    }

    @Test
    fun theProfileCountsThePlays() = start {
        tap("Music")
        waitFor("Alpha Song")
        tap("Alpha Song")
        idleUntil(20_000) { songs.plays(1) > 0 }
        tap("Profile")
        waitFor("Most played")
        // One play of the song must show on the profile as its count.
        waitFor("1 plays")
    }

    @Test
    fun notificationsFeedbackAndMoreAppsShowTheirEntries() = start {
        tap("Notifications")
        waitFor("Your library is ready")
        tap("Back")
        openFromMenu("Setting")
        waitFor("Autoplay")
        scrollTo("Feedback")
        tap("Feedback")
        waitFor("Tell us what works")
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Lovely")
        tap("Send")
        // The send action puts an intent in EXTRA_INTENT, and the typed text travels as that inner
        // intent's EXTRA_TEXT.
        assertEquals("Lovely", nextIntent().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        tap("Back")
        scrollTo("More Apps")
        tap("More Apps")
        // Reached from settings after Back, More Apps shows its list of entries.
        waitFor("Nexus Radio")
    }
}
