/*
 * Plays a song from the music tab or from Drive Mode and follows the player's screens, with two
 * songs set up through TestApp.
 */
package com.player.presentation.screens.pages.other

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.player.core.module.SystemModule
import com.player.music.mp3.musicplayer.AppDriver
import com.player.presentation.screens.state.TestApp
import com.player.presentation.screens.state.idleUntil
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PlayerScreensTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = AppDriver(compose)
    private val songs = TestApp()

    private fun start(block: AppDriver.() -> Unit) {
        songs.addSong(1, "Alpha Song", seconds = 30)
        songs.addSong(2, "Beta Song", seconds = 30)
        app.atHome(block)
    }

    @Test
    fun theMiniPlayerOpensTheFullPlayerAndItsRoutes() = start {
        tap("Music")
        waitFor("Beta Song")
        tap("Beta Song")
        idleUntil(20_000) { songs.plays(2) > 0 }
        // On the empty favourites page the only song shown is the mini player's.
        tap("Favorite")
        waitFor("No favorites yet")
        waitFor("Beta Song")
        // Tapping the mini player opens the full player, whose Sleep timer control leads to the
        // duration picker.
        tap("Beta Song")
        waitFor("Close player")
        waitFor("Beta Song")
        tap("Sleep timer")
        waitFor("Pick a duration")
    }

    @Test
    fun driveModePlaysTheSongPickedFromItsSheet() = start {
        openFromMenu("Drive Mode")
        waitFor("Pick something to play")
        // tap matches exact text, so the leading spaces are part of the label.
        tap("  Choose music")
        waitFor("All Songs")
        tap("All Songs")
        waitFor("Alpha Song")
        tap("Alpha Song")
        idleUntil(20_000) { songs.plays(1) > 0 }
        // Once a song is playing, Drive Mode's empty prompt disappears.
        compose.waitUntil(20_000) { count("Pick something to play") == 0 }
    }
}
