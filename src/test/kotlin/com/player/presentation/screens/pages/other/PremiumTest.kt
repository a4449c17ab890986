/*
 * Walks the checkout from the settings banner against a scripted payment backend started by
 * StubServer. setUp points the app at the backend through a system property before the app
 * launches. tearDown stops the backend and removes the property. The test checks both what the
 * screen shows and which requests reached the backend.
 */
package com.player.presentation.screens.pages.other

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performTextInput
import com.player.core.module.SystemModule
import com.player.music.mp3.musicplayer.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PremiumTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val prefs = SystemModule.providePreferenceManager(RuntimeEnvironment.getApplication())
    private lateinit var backend: StubServer

    @Before
    fun setUp() {
        backend = StubServer("stubs/ramapay/RamaPayServer.java")
        System.setProperty("nexus.ramapay.url", backend.url + "api/")
    }

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty("nexus.ramapay.url")
    }

    private val app = AppDriver(compose)

    @Test
    fun checkoutFromTheSettingsBannerAnswersUnpaid() {
        app.atHome {
            openFromMenu("Setting")
            waitFor("Go Premium")
            tap("Go Premium")
            waitFor("Premium Yearly")
            tap("Premium Yearly")

            tap("Subscribe")
            waitFor("Enter your phone number")
            // Without a phone number, Subscribe only asks for one; no order has been sent yet.
            assertFalse(backend.requests.any { "/order" in it })

            compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("9876543210")
            tap("Subscribe")
            waitFor("Payment is not available in this build")
            // The recorded order request must carry the yearly plan chosen above.
            assertTrue(backend.requests.any { "/order" in it && "\"planId\":\"yearly\"" in it })

            tap("Check status")
            waitFor("Not subscribed")
            // The phone may be stored only after the status screen appears, so the test waits for
            // it before atHome closes the app.
            compose.waitUntil(5_000) { prefs.subscriptionPhone != null }
        }
        assertEquals("9876543210", prefs.subscriptionPhone)
        // After the app closes, the number is kept and the subscribed flag stays false, which
        // matches the Not subscribed answer.
        assertFalse(prefs.isSubscriberd)
    }
}
