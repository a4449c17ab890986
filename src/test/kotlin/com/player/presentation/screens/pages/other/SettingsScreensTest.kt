package com.player.presentation.screens.pages.other

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.player.core.module.SystemModule
import com.player.music.mp3.musicplayer.MainActivity
import com.player.presentation.screens.state.TestApp
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SettingsScreensTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val prefs = SystemModule.providePreferenceManager(RuntimeEnvironment.getApplication())

    private fun count(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().size
    private fun waitFor(text: String) = compose.waitUntil(20_000) { count(text) > 0 }
    private fun tap(text: String) = compose.onAllNodes(hasText(text) or hasContentDescription(text)).onFirst().performClick()

    private fun start(block: () -> Unit) {
        TestApp().addSong(1, "Alpha Song", seconds = 10)
        prefs.isFirstVisit = false
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("For you")
            block()
        }
    }

    @Test
    fun settingsTogglesAreKeptAndRowsOpenTheirPages() = start {
        tap("Menu")
        waitFor("Setting")
        compose.mainClock.advanceTimeBy(1_000)
        tap("Setting")
        waitFor("Autoplay")
        tap("Autoplay")
        compose.waitUntil(5_000) { !prefs.autoplayEnabled }
        assertFalse(prefs.autoplayEnabled)
        tap("Volume Booster")
        waitFor("Normal volume")
        tap("150%")
        waitFor("Boosted beyond 100%")
    }
}
