/*
 * Drives the app's Compose UI through AppDriver on a fixed phone-sized screen. It hosts a
 * streaming room from the Stream screen, joins it from a streaming client over loopback, and
 * checks that the host lists the joined device before hosting stops. One song is added to the fake
 * MediaStore before the app opens.
 */
package com.player.presentation.screens.streaming

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.player.streaming.di.StreamingModule
import com.player.music.mp3.musicplayer.AppDriver
import com.player.presentation.screens.state.TestApp
import com.player.streaming.protocol.ProtocolConstants
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class StreamScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = AppDriver(compose)

    @Test
    fun aRoomHostedFromTheScreenShowsTheDeviceThatJoins() {
        val songs = TestApp()
        songs.addSong(1, "Alpha Song")
        app.atHome {
            openFromMenu("Stream")
            waitFor("Host a room")
            tap("Host a room")
            waitFor("Room name")
            // Clears the first editable field, the room name, and types Party.
            compose.onAllNodes(hasSetTextAction()).onFirst().run { performTextClearance(); performTextInput("Party") }
            tap("Start room")
            waitFor("Hosting \"Party\"")
            // Another device on the network joins over loopback.
            val phone = StreamingModule.provideStreamingClient()
            // connect returns true once the host accepts the client named phone on the protocol's
            // port.
            assertTrue(runBlocking { phone.connect("127.0.0.1", ProtocolConstants.PORT, "phone") })
            waitFor("1 device(s) connected")
            // The device's entry starts with the name it joined under.
            waitFor("phone ·")
            tap("Stop hosting")
            // Stopping returns the screen to the form with Start room.
            waitFor("Start room")
        }
    }
}
