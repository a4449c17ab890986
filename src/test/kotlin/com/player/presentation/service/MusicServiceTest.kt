/*
 * Exercises MusicService as the widget drives it. press runs PlaybackAction's handler with a
 * button's action and returns the service start it requested, which the tests hand to
 * onStartCommand themselves. The tests check that each service instance gets the same player and
 * PlayerManager, and that play, pause and next move the player, the foreground state and the
 * stored WidgetState. They also check that a button with nothing queued still enters and leaves
 * the foreground, and that a placed widget shows the title the player publishes. All waits step
 * the main looper through idleUntil.
 */
package com.player.presentation.service

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import com.lanleza.receiver.MusicWidgetReceiver
import androidx.glance.action.actionParametersOf
import androidx.glance.appwidget.AppWidgetId
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import com.lanleza.action.PlaybackAction
import com.lanleza.data.WidgetState
import com.player.music.mp3.app.NexusApp
import com.player.presentation.screens.state.TestApp
import com.player.presentation.screens.state.idleUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MusicServiceTest {
    private val app = RuntimeEnvironment.getApplication() as NexusApp

    /** What a widget button sends: PlaybackAction starts the service with the button's action. */
    private fun press(action: String, vararg extras: androidx.glance.action.ActionParameters.Pair<*>): Intent {
        // Clearing first makes nextStartedService the intent from this press, not from an earlier
        // one.
        shadowOf(app).clearStartedServices()
        // runBlocking because onAction suspends.
        runBlocking { PlaybackAction().onAction(app, AppWidgetId(1), actionParametersOf(PlaybackAction.KEY_ACTION to action, *extras)) }
        return shadowOf(app).nextStartedService
    }

    @Test
    fun widgetButtonsReachTheServiceWhichPlaysInTheForeground() {
        // A ten-second song, long enough for the checks that follow.
        val song = TestApp().addSong(7, "Seven", seconds = 10)
        // Each start of the service gets the app's singletons.
        val first = Robolectric.buildService(MusicService::class.java).create()
        val player = first.get().player
        val playerManager = first.get().playerManager
        // The first instance is destroyed before the second is built, and the objects still match.
        first.destroy()
        val controller = Robolectric.buildService(MusicService::class.java).create()
        val service = controller.get()
        assertSame(player, service.player)
        assertSame(playerManager, service.playerManager)

        // The song is passed by file URI and title, not by library id.
        val play = press(PlaybackAction.ACTION_PLAY_SONG, PlaybackAction.KEY_SONG_URI to song.toURI().toString(), PlaybackAction.KEY_TITLE to "Seven")
        assertEquals(MusicService::class.java.name, play.component!!.className)
        service.player.repeatMode = androidx.media3.common.Player.REPEAT_MODE_ONE
        service.onStartCommand(play, 0, 1)
        // Playing must come with a foreground notification attached to the service.
        idleUntil(state = { "playing=${service.player.isPlaying} state=${service.player.playbackState} err=${service.player.playerError} fg=${shadowOf(service).lastForegroundNotification}" }) { service.player.isPlaying && shadowOf(service).lastForegroundNotification != null }
        assertTrue(shadowOf(service).isLastForegroundNotificationAttached)
        idleUntil { WidgetState.read(app).isPlaying }

        // Pause stops playback, clears the widget's playing flag and takes the service out of the
        // foreground.
        service.onStartCommand(press(PlaybackAction.ACTION_PAUSE), 0, 2)
        idleUntil(state = { "pwr=${service.player.playWhenReady} widget=${WidgetState.read(app)} pm=${service.playerManager.isPlaying.value}" }) { !service.player.playWhenReady && !WidgetState.read(app).isPlaying }
        idleUntil { shadowOf(service).isForegroundStopped }

        service.onStartCommand(press(PlaybackAction.ACTION_NEXT), 0, 3)
        idleUntil { service.player.playWhenReady }
        // Next plays again without the service stopping itself.
        assertFalse(shadowOf(service).isStoppedBySelf)
        controller.destroy()
    }

    @Test
    fun aButtonWithNothingQueuedStillGoesForegroundThenStops() {
        val controller = Robolectric.buildService(MusicService::class.java).create()
        val service = controller.get()
        // With nothing queued, the start still ends with the foreground stopped and the service
        // stopped by itself, and no item loaded.
        service.onStartCommand(press(PlaybackAction.ACTION_NEXT), 0, 1)
        assertTrue(shadowOf(service).isForegroundStopped)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertNull(service.player.currentMediaItem)
        controller.destroy()
    }

    @Test
    fun aPlacedWidgetShowsTheSongThatThePlayerPublishes() {
        // Android creates the manifest's providers as the app starts; Robolectric does so on use.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.player.music.mp3.androidx-startup")
        val songs = TestApp()
        songs.addSong(4, "Widget Song", seconds = 10)
        songs.addSong(5, "Second Wind", seconds = 10)
        val vm = songs.musicVm()
        vm.getOfflineSongs()
        songs.waitUntil { vm.songs.value.size == 2 }
        // Two cycles reach the mode where the current song repeats.
        repeat(2) { vm.musicUc.playerManager.cycleRepeat() }
        vm.togglePlay(vm.songs.value.first { it.name == "Widget Song" })
        // Playback writes WidgetState before any widget exists.
        songs.waitUntil { WidgetState.read(app).isPlaying }

        // The launcher places the widget and asks its receiver for an update, as Android does.
        // Robolectric hands a broadcast that names a receiver to every receiver whose filter takes
        // its action as well, so only the placed widget's receiver stays registered here.
        shadowOf(app).registeredReceivers.map { it.broadcastReceiver }
            .filter { it is GlanceAppWidgetReceiver && it !is MusicWidgetReceiver }.forEach { app.unregisterReceiver(it) }
        val manager = AppWidgetManager.getInstance(app)
        val provider = ComponentName(app, MusicWidgetReceiver::class.java)
        // Binds widget id 5 to MusicWidgetReceiver in Robolectric's AppWidgetManager.
        shadowOf(manager).addBoundWidget(5, AppWidgetProviderInfo().apply { this.provider = provider })
        // The update broadcast names the provider and id 5, so the receiver renders into that
        // widget.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(5)))
        // Walks the rendered view tree depth first, collecting every TextView's text.
        fun texts(view: View?): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        // Polls the view shown for widget 5 for up to 30 s and prints its texts on a timeout.
        fun waitForTitle(title: String) =
            idleUntil(30_000, { "widget shows ${texts(shadowOf(manager).getViewFor(5))}" }) { title in texts(shadowOf(manager).getViewFor(5)) }
        waitForTitle("Widget Song")

        // The placed widget follows the player to the next song.
        vm.togglePlay(vm.songs.value.first { it.name == "Second Wind" })
        waitForTitle("Second Wind")
        // Releases the player and closes the database that this test's TestApp opened, since the
        // class has no tearDown.
        songs.release()
    }
}
