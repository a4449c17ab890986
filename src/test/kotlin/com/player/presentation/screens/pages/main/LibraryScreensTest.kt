/*
 * Drives the music tab, search, favourites, home suggestions and playlists through AppDriver, with
 * three songs on the device. Each test goes through start, which registers the songs with TestApp
 * and opens home as a returning user. The test then taps and waits on visible text, and uses
 * TestApp's play counts to see which songs playback reached.
 */
package com.player.presentation.screens.pages.main

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.player.music.mp3.musicplayer.AppDriver
import com.player.presentation.screens.state.TestApp
import com.player.presentation.screens.state.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LibraryScreensTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = AppDriver(compose)
    private val songs = TestApp()

    /** A returning user with three songs on the device, at home. */
    private fun start(block: AppDriver.() -> Unit) {
        // Two titles contain Song and one does not; the search test depends on this.
        songs.addSong(1, "Alpha Song", seconds = 30)
        songs.addSong(2, "Beta Song", seconds = 30)
        songs.addSong(3, "Gamma Tune", seconds = 30)
        app.atHome(block)
    }

    @Test
    fun theMusicTabListsTheSongsAndARowPlaysIt() = start {
        tap("Music")
        // Waiting for the third title first makes sure the list has loaded before a row is tapped.
        waitFor("Gamma Tune")
        tap("Beta Song")
        // The player's thread runs on the clock that idling the main looper moves.
        idleUntil(20_000) { songs.plays(2) > 0 }
        // Only the tapped row started playback; the first song has not played.
        assertEquals(0, songs.plays(1))
        // The mini player above the bar shows the current song.
        // Under Robolectric a song plays through at once, so the queue runs from Beta to its end.
        idleUntil(20_000) { count("Gamma Tune") >= 2 }
    }

    @Test
    fun searchFiltersTheSongsAsTheUserTypes() = start {
        tap("Search")
        waitFor("Type to search")
        // The query matches two titles by substring, so Gamma Tune must drop out of the results.
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("song")
        waitFor("Alpha Song")
        assertEquals(0, count("Gamma Tune"))
    }

    @Test
    fun favouritesFillFromAHeartAndFromTheMoreSheet() = start {
        tap("Favorite")
        waitFor("No favorites yet")
        tap("Music")
        waitFor("Alpha Song")
        // The first heart and the second row's more button add songs in two different ways; the
        // favourites page must then show exactly those two songs.
        compose.onAllNodes(hasContentDescription("Add to favourites")).onFirst().performClick()
        compose.onAllNodes(hasContentDescription("more"))[1].performClick()
        waitFor("Add to Favourites")
        tap("Add to Favourites")
        tap("Favorite")
        waitFor("Beta Song")
        waitFor("Alpha Song")
        assertEquals(0, count("Gamma Tune"))
    }

    @Test
    fun homeSuggestionsOpenTheirLists() = start {
        // The home list is scrolled until the row is composed, because it may lie off screen.
        scrollTo("Beta Song")
        tap("Beta Song")
        // Beta plays through into Gamma, so Gamma's count shows the queue moved on. Recent Played
        // should then list Gamma but not Alpha, which never played.
        idleUntil(20_000) { songs.plays(3) > 0 }
        scrollTo("Recent Played")
        tap("Recent Played")
        waitFor("Gamma Tune")
        assertEquals(0, count("Alpha Song"))
    }

    @Test
    fun aPlaylistIsCreatedWithItsSongsAndOpens() = start {
        tap("Music")
        waitFor("Playlists")
        tap("Playlists")
        waitFor("Create playlist")
        // tap matches the whole text, so the two spaces after the plus sign must stay.
        tap("+  Create playlist")
        waitFor("New Playlist")
        // A blank name is refused.
        compose.onAllNodes(hasText("Create")).onFirst().assertIsNotEnabled()
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Road trip")
        tap("Gamma Tune")
        tap("Create")
        // The playlist made with one picked song shows that count; adding Alpha from a song row's
        // sheet later raises it to two.
        waitFor("1 songs")
        // A row's more sheet adds its song to the playlist.
        tap("Songs")
        waitFor("Alpha Song")
        compose.onAllNodes(hasContentDescription("more"))[0].performClick()
        waitFor("Add to Playlist")
        tap("Add to Playlist")
        waitFor("Road trip")
        tap("Road trip")
        tap("Playlists")
        waitFor("2 songs")
        tap("Road trip")
        waitFor("Gamma Tune")
        assertEquals(0, count("Beta Song"))
    }
}
