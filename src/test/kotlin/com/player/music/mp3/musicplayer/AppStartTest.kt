/*
 * Launches MainActivity through AppDriver and checks which screens a user passes on the way home,
 * based on the stored first-visit flag.
 */
package com.player.music.mp3.musicplayer

import android.Manifest
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.player.core.module.SystemModule
import com.player.music.mp3.app.NexusApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = RuntimeEnvironment.getApplication()

    private val driver = AppDriver(compose)

    private fun waitFor(text: String) = driver.waitFor(text)

    @Test
    fun aFirstStartWalksOnboardingToHome() {
        assertEquals(NexusApp::class.java, app.javaClass)
        // Robolectric then reports both permissions as held when the permission step checks them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        driver.launch().use {
            waitFor("All your music")
            compose.onNodeWithText("Skip").performClick()
            waitFor("Two quick permissions")
            compose.onNodeWithText("Allow access").performClick()
            waitFor("vibe")
            compose.onNodeWithText("Skip for now").performClick()
            waitFor("For you")
            // Finishing onboarding is what clears the stored first-visit flag.
            assertFalse(SystemModule.providePreferenceManager(app).isFirstVisit)
        }
    }

    @Test
    fun aReturningUserGoesFromSplashStraightHome() {
        // Set before launch, so the splash finds a returning user and skips onboarding.
        SystemModule.providePreferenceManager(app).isFirstVisit = false
        driver.launch().use {
            waitFor("For you")
            // hasText matches the whole text by default, so no node reading exactly Skip means no
            // onboarding page appeared on the way.
            assertEquals(0, compose.onAllNodes(hasText("Skip")).fetchSemanticsNodes().size)
        }
    }
}
