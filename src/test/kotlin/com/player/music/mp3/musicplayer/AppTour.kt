package com.player.music.mp3.musicplayer

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import coil3.SingletonImageLoader
import java.io.File
import java.nio.ByteBuffer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.StubServer

/**
 * The README's start command: runs the app as Android starts it (NexusApp, then MainActivity) under
 * Robolectric, walks onboarding and the main screens as a user would, and writes a screenshot of
 * each screen it reaches to the folder in the nexus.screens property (target/screens by default).
 * Not part of the test run: surefire's default pattern leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppTour {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val folder = File(System.getProperty("nexus.screens", "target/screens")).apply { mkdirs() }
    private var shot = 0

    private fun waitFor(text: String) = compose.waitUntil(20_000) {
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    private fun screenshot(name: String) {
        compose.mainClock.advanceTimeBy(600)
        lateinit var bitmap: Bitmap
        activity.onActivity {
            val view = it.window.decorView
            bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
        }
        File(folder, "%02d-%s.png".format(++shot, name)).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: $name")
    }

    private fun tap(text: String) = compose.onAllNodes(hasText(text) or hasContentDescription(text)).onFirst().performClick()

    private fun visitFromMenu(item: String, expect: String, name: String, ready: () -> Boolean = { true }) {
        tap("Menu")
        waitFor(item)
        compose.mainClock.advanceTimeBy(1_000)
        tap(item)
        waitFor(expect)
        compose.waitUntil(20_000, ready)
        screenshot(name)
        tap("Back")
        waitFor("For you")
    }

    @Test
    fun tour() {
        // The wallpaper APIs are the stand-in on this machine unless the run points them elsewhere.
        val wallpapers = if (System.getProperty("nexus.picsum.url") == null) StubServer("stubs/wallpapers/WallpaperServer.java") else null
        wallpapers?.let {
            System.setProperty("nexus.pexels.url", it.url + "v1/")
            System.setProperty("nexus.picsum.url", it.url)
        }
        // Robolectric's native graphics look up their JNI classes on first use. Done here, that is not
        // on an image loader's thread whose read was cancelled, where the lookup fails and aborts the run.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            activity = scenario
            // The splash shows the app's name for 3 s before the intro.
            waitFor("Nexus Music")
            screenshot("splash")
            waitFor("All your music")
            screenshot("intro")
            tap("Skip")
            waitFor("Two quick permissions")
            screenshot("permission")
            tap("Allow access")
            waitFor("vibe")
            screenshot("interest")
            tap("Skip for now")
            waitFor("For you")
            screenshot("home")
            tap("Music"); waitFor("Songs"); screenshot("music")
            tap("Favorite"); waitFor("favorites yet"); screenshot("favorite")
            tap("Profile"); waitFor("Total play time"); screenshot("profile")
            tap("Home"); waitFor("For you")
            // The wallpaper cards are shot once their images are loaded.
            val images = SingletonImageLoader.get(RuntimeEnvironment.getApplication()).memoryCache!!
            visitFromMenu("Themes", "COLOR THEMES", "themes") { images.keys.any { "/id/" in it.key } }
            visitFromMenu("Equalizer", "60Hz", "equalizer")
            visitFromMenu("Volume Booster", "Normal volume", "volume-booster")
            visitFromMenu("Sleep Timer", "Pick a duration", "sleep-timer")
            visitFromMenu("Drive Mode", "Choose music", "drive-mode")
            visitFromMenu("Widget", "Home-screen widgets", "widgets")
            visitFromMenu("Stream", "Listen together", "stream")
            visitFromMenu("Setting", "Playback", "settings")
        }
        wallpapers?.close()
    }

    private lateinit var activity: ActivityScenario<MainActivity>
}
