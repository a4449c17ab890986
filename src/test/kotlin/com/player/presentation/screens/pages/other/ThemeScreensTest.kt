/*
 * Exercises the themes and widget pages against a scripted wallpaper service started by
 * StubServer. setUp starts the service, points the app's two wallpaper URL properties at it and
 * adds a song, all before any test launches the app. The tests then compare the stored theme, the
 * requests the service logged and the toasts shown.
 */
package com.player.presentation.screens.pages.other

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import com.lanleza.receiver.PlayerWidgetReceiver
import com.player.music.mp3.musicplayer.AppDriver
import com.player.presentation.screens.state.TestApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ThemeScreensTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = AppDriver(compose)
    private val songs = TestApp()
    private val prefs = songs.prefs
    /**
     * Created for each test in setUp and closed in tearDown.
     */
    private lateinit var wallpapers: StubServer

    @Before
    fun setUp() {
        wallpapers = StubServer("stubs/wallpapers/WallpaperServer.java")
        System.setProperty("nexus.pexels.url", wallpapers.url + "v1/")
        System.setProperty("nexus.picsum.url", wallpapers.url)
        songs.addSong(1, "Alpha Song")
    }

    @After
    fun tearDown() {
        wallpapers.close()
        System.clearProperty("nexus.pexels.key")
    }

    private fun start(block: AppDriver.() -> Unit) = app.atHome(block)

    /** Taps the first control under the text [text], such as a swatch under its section's title. */
    private fun tapFirstBelow(text: String) {
        // Bottom edge of the first node with exactly that text; controls whose top is at or below
        // it count as under it.
        val top = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().first().boundsInRoot.bottom
        val nodes = compose.onAllNodes(hasClickAction())
        val index = nodes.fetchSemanticsNodes().withIndex().filter { it.value.boundsInRoot.top >= top }
            .minBy { it.value.boundsInRoot.top * 10_000 + it.value.boundsInRoot.left }.index
        nodes[index].performClick()
    }

    @Test
    fun aColourSwatchIsPreviewedThenApplied() = start {
        // The stored theme is read first, so the wait below can tell that Apply changed it.
        val before = prefs.currentTheme
        openFromMenu("Themes")
        waitFor("COLOR THEMES")
        tapFirstBelow("COLOR THEMES")
        waitFor("Apply")
        tap("Apply")
        compose.waitUntil(5_000) { prefs.currentTheme != before }
        waitFor("COLOR THEMES")
    }

    @Test
    fun allWallpapersComeFromTheServiceAndOneIsApplied() = start {
        val before = prefs.currentTheme
        openFromMenu("Themes")
        waitFor("See all")
        tap("See all")
        waitFor("Search wallpapers")
        // The photographers' names come from the wallpaper service, and the cards fetch its images.
        waitFor("Ana Green")
        // The names show that the list call came back; this wait shows that the cards also asked
        // the service for images.
        compose.waitUntil(20_000) { wallpapers.requests.any { it.startsWith("GET /id/") } }
        tap("Ana Green")
        waitFor("Apply")
        tap("Apply")
        compose.waitUntil(5_000) { prefs.currentTheme != before }
        // The applied wallpaper is drawn from its full-size image.
        compose.waitUntil(20_000) { "GET /id/1/1080/1920" in wallpapers.requests }
    }

    @Test
    fun withAKeyACategoryChipShowsOnlyItsWallpapers() {
        // Set before start, so it is in place before the app launches; tearDown clears it.
        System.setProperty("nexus.pexels.key", "test-key")
        start {
            openFromMenu("Themes")
            waitFor("Ana Green")
            tap("Piano")
            // The category's list replaces the first photographer's cards with another's, and the
            // service logged a search request for that category.
            compose.waitUntil(10_000) { count("Ana Green") == 0 && count("Ben Blue") > 0 }
            assertTrue(wallpapers.requests.any { it.startsWith("GET /v1/search") && "query=piano" in it })
            tap("For You")
            waitFor("Ana Green")
        }
    }

    @Test
    fun theWidgetCatalogueAsksToPinAndSaysWhenOneIsPlaced() = start {
        val manager = AppWidgetManager.getInstance(songs.context)
        // Binding widget id 7 to the player widget's receiver makes the manager report one already
        // placed, so Add to Home Screen is answered with the toast checked below.
        shadowOf(manager).bindAppWidgetId(7, ComponentName(songs.context, PlayerWidgetReceiver::class.java))
        openFromMenu("Widget")
        waitFor("Add to Home Screen")
        tap("Add to Home Screen")
        compose.waitUntil(5_000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("That widget is already on your home screen", ShadowToast.getTextOfLatestToast())
        assertNotEquals(0, manager.getAppWidgetIds(ComponentName(songs.context, PlayerWidgetReceiver::class.java)).size)
    }
}
