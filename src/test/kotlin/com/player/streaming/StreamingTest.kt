/*
 * Runs whole streaming sessions inside one Robolectric process, with each Device acting as a
 * separate phone connected over loopback. The shadow of NsdManager plays the network's part
 * through the listeners the code registers with it. Robolectric's AAC codecs pass bytes through
 * unchanged and its extractor serves the songs' PCM samples, so tests can check byte counts and
 * headers. The decoder records what it was configured with and what it decoded, and tests poll
 * those records while driving the view models.
 */
package com.player.streaming

import android.content.Context
import android.media.MediaFormat
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import com.player.presentation.screens.state.TestApp
import com.player.presentation.screens.state.streaming.StreamViewModel
import com.player.streaming.discovery.NsdHelper
import com.player.streaming.di.StreamingModule
import com.player.streaming.model.DiscoveredHost
import com.player.streaming.network.StreamingClient
import com.player.streaming.protocol.ProtocolConstants
import com.player.streaming.service.ClientStreamingManager
import com.player.streaming.service.HostStreamingManager
import com.player.streaming.service.StreamForegroundService
import java.net.InetAddress
import java.util.Collections
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class StreamingTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with a fresh database and
     * MediaStore; tearDown releases them.
     */
    private val app = TestApp()
    private val nsd = shadowOf(app.context.getSystemService(Context.NSD_SERVICE) as NsdManager)
    /** What the device's decoder was configured with, and the frames it decoded. */
    private val decoderFormats = Collections.synchronizedList(mutableListOf<MediaFormat>())
    /**
     * Both lists are synchronized because codec callbacks fill them while waitUntil polls them
     * from the test thread.
     */
    private val decodedFrames = Collections.synchronizedList(mutableListOf<Int>())

    /** One device's streaming parts, joined as StreamingModule joins them. */
    inner class Device {
        val server = StreamingModule.provideStreamingServer()
        val client: StreamingClient = StreamingModule.provideStreamingClient()
        val host = HostStreamingManager(server)
        val receiver = ClientStreamingManager(client)
        val nsdHelper: NsdHelper = StreamingModule.provideNsdHelper(app.context)
        // Every Device builds its own server and client but shares app.repo, so host and guest
        // list the same two songs.
        val vm = StreamViewModel(host, receiver, nsdHelper, client, app.repo, app.context)
    }

    @Before
    fun setUp() {
        // The device's AAC codecs: Robolectric's, passing the bytes through.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, ShadowMediaCodec.CodecConfig(8192, 8192) { input, output -> output.put(input) })
        // The decoder records each input's size and each configured format; join and the checks on
        // csd-0 wait on and read these records.
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_AAC, ShadowMediaCodec.CodecConfig(16384, 16384, object : ShadowMediaCodec.CodecConfig.Codec {
            override fun process(input: java.nio.ByteBuffer, output: java.nio.ByteBuffer) {
                decodedFrames += input.remaining()
                output.put(input)
            }
            override fun onConfigured(format: MediaFormat, surface: android.view.Surface?, crypto: android.media.MediaCrypto?, flags: Int) {
                decoderFormats += format
            }
        }))
        // Both songs are listed before each test, so startRoom can wait until two local songs
        // appear.
        addSong(1, "One")
        addSong(2, "Two")
    }

    @After
    fun tearDown() = app.release()

    /**
     * A 5 s song file, listed in MediaStore and readable by the device's extractor as 8 kHz mono
     * PCM; its samples take more than one 64 KB read.
     */
    private fun addSong(id: Long, title: String) {
        // 5 s at 8000 Hz, 16-bit mono, is 80,000 bytes of samples, which is more than the 65,536
        // bytes of one 64 KB read.
        val file = app.addSong(id, title, seconds = 5)
        val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 8000, 1)
        format.setLong(MediaFormat.KEY_DURATION, 5_000_000L)
        // Dropping the first 44 bytes removes the WAV header, so the extractor yields only PCM
        // samples.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.absolutePath), format, file.readBytes().copyOfRange(44, file.length().toInt()))
    }

    private fun startRoom(device: Device, name: String) {
        // The name is set before the server starts, because the room is registered under this
        // name.
        device.vm.updateRoomName(name)
        device.vm.startServer()
        app.waitUntil { device.vm.isServerRunning.value }
        app.waitUntil { device.vm.localSongs.value.size == 2 }
    }

    /** Plays the network's part: the advertised room is found and resolves to this machine. */
    private fun announce(name: String) {
        // last() picks the listener registered most recently, which is the guest's after
        // startDiscovery.
        val listener = nsd.getDiscoveryListeners(ProtocolConstants.SERVICE_TYPE)!!.last()
        val found = NsdServiceInfo().apply { serviceName = name; serviceType = ProtocolConstants.SERVICE_TYPE }
        listener.onServiceFound(found)
        val resolved = NsdServiceInfo().apply {
            serviceName = name; host = InetAddress.getLoopbackAddress(); port = ProtocolConstants.PORT
        }
        // Resolving to loopback on ProtocolConstants.PORT points the guest at the host server
        // running in this same process.
        nsd.getResolveListeners(found)!!.last().onServiceResolved(resolved)
    }

    @Test
    fun aHostStreamsTheSongToEveryClientConfigFirstEndLast() {
        val host = Device()
        startRoom(host, "Party")
        val registered = nsd.getRegisteredServiceInfo(nsd.getRegistrationListener(
            NsdServiceInfo().apply { serviceName = "Party"; serviceType = ProtocolConstants.SERVICE_TYPE; port = ProtocolConstants.PORT }))
        assertEquals(ProtocolConstants.PORT, registered!!.port)
        // Starting the server also starts StreamForegroundService with the room's mode and name as
        // extras.
        val service = shadowOf(app.context).nextStartedService
        assertEquals(StreamForegroundService::class.java.name, service.component!!.className)
        assertEquals("host", service.getStringExtra("mode"))
        assertEquals("Party", service.getStringExtra("room"))

        // These are plain clients rather than Devices, so their packets are read straight from
        // receivedPackets with no playback loop.
        val listeners = List(2) { StreamingModule.provideStreamingClient() }
        listeners.forEach { assertTrue(runBlocking { it.connect("127.0.0.1", ProtocolConstants.PORT, "phone") }) }
        // The host numbers clients in the order they connect, starting from 1.
        assertEquals(listOf("client_1", "client_2"), listeners.map { it.clientId.value })
        app.waitUntil { host.vm.connectedClients.value.size == 2 }

        host.vm.selectSong(host.vm.localSongs.value.first { it._id == 1L })
        host.vm.startStreaming()
        listeners.forEach { client ->
            // A stream that stops short of its end fails here instead of waiting for ever.
            fun next() = runBlocking { withTimeout(10_000) { client.receivedPackets.receive() } }
            val packets = mutableListOf(next())
            // Bit 0 of flags marks the stream's last packet, so the loop reads until that packet
            // arrives.
            while (packets.last().flags.toInt() and 1 == 0) packets += next()
            assertEquals(ProtocolConstants.MSG_CONTROL, packets.first().messageType)
            assertTrue(packets.drop(1).all { it.messageType == ProtocolConstants.MSG_AUDIO_DATA })
            // 5 s of audio at 44100 Hz stereo (less a frame or two that the rate conversion
            // rounds away), each frame behind a 7-byte ADTS header, and none of it silent.
            val audio = packets.drop(1).dropLast(1)
            // 5 s × 44,100 Hz × 2 channels × 2 bytes is 882,000 bytes. The tolerance of 8 is two
            // stereo 16-bit frames of 4 bytes each.
            assertEquals(882_000.0, audio.sumOf { it.payload.size - 7 }.toDouble(), 8.0)
            assertTrue(audio.all { packet -> packet.payload.drop(7).any { it != 0.toByte() } })
            // Each ADTS frame must begin with the 0xFF sync byte.
            assertTrue(audio.all { it.payload[0] == 0xFF.toByte() })
            // Sequence numbers run 0, 1, 2 and so on with no gaps, and the control packet is
            // number 0.
            assertEquals(packets.indices.toList(), packets.map { it.sequenceNumber })
        }
        assertEquals("One.wav", host.vm.streamState.value.currentSong)

        host.vm.stopServer()
        assertFalse(host.vm.isServerRunning.value)
        // Stopping the server removes the room's NSD registration.
        assertNull(nsd.getRegisteredServiceInfo(nsd.getRegistrationListener(registered)))
    }

    @Test
    fun aClientFindsJoinsHearsMutesAsksForTheNextSongLeavesAndRejoins() {
        val host = Device()
        startRoom(host, "Party")
        host.vm.selectSong(host.vm.localSongs.value.first { it._id == 1L })
        val guest = Device()

        guest.vm.startDiscovery()
        // The test waits for the discovery listener as well, because announce reads it.
        app.waitUntil { guest.vm.isDiscovering.value && nsd.getDiscoveryListeners(ProtocolConstants.SERVICE_TYPE)?.isNotEmpty() == true }
        announce("Party")
        app.waitUntil { guest.vm.discoveredHosts.value.isNotEmpty() }
        val room: DiscoveredHost = guest.vm.discoveredHosts.value.single()
        assertEquals("Party", room.serviceName)
        guest.vm.stopDiscovery()
        app.waitUntil { !guest.vm.isDiscovering.value }

        fun join(id: String) {
            guest.vm.connectToHost(room)
            app.waitUntil { guest.vm.connectionState.value == StreamingClient.ConnectionState.CONNECTED }
            assertEquals(id, guest.client.clientId.value)
            app.waitUntil { host.server.getConnectedCount() == 1 }
            // Counting formats first means the wait below only passes once this join has
            // configured a new decoder.
            val decoders = decoderFormats.size
            host.vm.startStreaming()
            // The playback loop sets up a decoder from the song's first packets.
            app.waitUntil { decoderFormats.size > decoders }
        }
        join("client_1")
        app.waitUntil { decodedFrames.isNotEmpty() }
        // The decoder was set up from the host's codec config, for ADTS frames.
        val format = decoderFormats.last()
        assertEquals(1, format.getInteger(MediaFormat.KEY_IS_ADTS))
        // The decoder's csd-0 must hold exactly these two bytes.
        assertEquals(listOf<Byte>(0x12, 0x10), format.getByteBuffer("csd-0")!!.let { b -> List(b.remaining()) { b.get(it) } })

        guest.vm.toggleMute()
        assertTrue(guest.vm.isMuted.value)
        // Checking the receiver confirms that the view model's toggle reached
        // ClientStreamingManager.
        assertTrue(guest.receiver.isMuted())

        guest.vm.requestNextSong()
        // The guest's request makes the host select song 2 and stream Two.wav.
        app.waitUntil { host.vm.selectedSong.value?._id == 2L && host.vm.streamState.value.currentSong == "Two.wav" }

        guest.vm.disconnect()
        assertEquals(StreamingClient.ConnectionState.DISCONNECTED, guest.vm.connectionState.value)
        // Disconnecting also clears mute.
        assertFalse(guest.vm.isMuted.value)
        app.waitUntil { host.server.getConnectedCount() == 0 }

        // The second join must get client_2, so ids are not reused after a client leaves.
        join("client_2")
        // The host closes the room: the guest's connection ends with it.
        host.vm.stopServer()
        // The guest reaches DISCONNECTED without doing anything itself, only because the host
        // stopped.
        app.waitUntil { guest.vm.connectionState.value == StreamingClient.ConnectionState.DISCONNECTED }
        guest.vm.disconnect()
    }
}
