package com.player.presentation.screens.pages.main

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.player.core.module.SystemModule
import com.player.music.mp3.datasource.repo.impl.FakeMediaStore
import com.player.music.mp3.musicplayer.MainActivity
import com.player.presentation.screens.state.TestApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LibraryScreensTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun count(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().size

    private fun waitFor(text: String) = compose.waitUntil(20_000) { count(text) > 0 }

    private fun tap(text: String) = compose.onAllNodes(hasText(text) or hasContentDescription(text)).onFirst().performClick()

    /** A returning user with three songs on the device, at home. */
    private fun start(block: () -> Unit) {
        val songs = TestApp()
        songs.addSong(1, "Alpha Song")
        songs.addSong(2, "Beta Song")
        songs.addSong(3, "Gamma Tune")
        SystemModule.providePreferenceManager(RuntimeEnvironment.getApplication()).isFirstVisit = false
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("For you")
            block()
        }
    }

    @Test
    fun searchFiltersTheSongsAsTheUserTypes() = start {
        tap("Search")
        waitFor("Type to search")
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("song")
        waitFor("Alpha Song")
        assertEquals(0, count("Gamma Tune"))
    }

}
