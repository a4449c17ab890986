package com.player.presentation.screens.state

import android.app.Application
import android.os.Looper
import com.player.core.analytics.AnalyticsManager
import com.player.core.module.NexusModule
import com.player.core.module.SystemModule
import com.player.music.mp3.datasource.repo.impl.FakeMediaStore
import com.player.music.mp3.datasource.repo.impl.OfflineMusicImpl
import com.player.music.mp3.datasource.repo.impl.PlaylistImpl
import com.player.music.mp3.datasource.system.mediastore.AudioMedia
import com.player.presentation.exoplayer.ExoInstance
import com.player.presentation.exoplayer.PlayerManager
import com.player.presentation.screens.state.usecase.SleeperUc
import com.player.presentation.screens.state.usecase.VolumeUc
import java.io.File
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs the main looper, and the clock that other loopers read, until [done] holds. */
fun idleUntil(timeoutMs: Long = 10_000, state: () -> String = { "" }, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out; ${state()}" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(2)
    }
}

/**
 * Lets the library writes that playing started finish before the database is closed; one that
 * failed afterwards would be reported in the next test.
 */
fun settle() = repeat(20) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
    Thread.sleep(10)
}

/** The app's objects joined as its modules join them, over a MediaStore of short WAV songs. */
class TestApp {
    val context: Application = RuntimeEnvironment.getApplication()
    val store = FakeMediaStore.install()
    val db = NexusModule.provideDatabase(context)
    val prefs = SystemModule.providePreferenceManager(context)
    val songDao = NexusModule.provideOfflineMusicDao(db)
    val analytics = AnalyticsManager(songDao, prefs)
    val player = ExoInstance.provideExoplayer(context)
    val playerManager = PlayerManager(context, player, analytics, prefs)
    val repo = OfflineMusicImpl(songDao, AudioMedia(SystemModule.provideAudioMedia(context)), prefs)

    fun musicVm() = MusicVM(
        repo, PlaylistImpl(NexusModule.providePlaylistDao(db)), player,
        MusicUc(SleeperUc(), VolumeUc(player), playerManager, analytics), context
    )

    /** Writes a WAV of [seconds] of a quiet tone and lists it in MediaStore. */
    fun addSong(id: Long, title: String, seconds: Int = 2): File {
        val file = File(context.filesDir, "$title.wav")
        file.writeBytes(wav(seconds))
        store.addSong(id, title, path = file.absolutePath)
        return file
    }

    /** How often the library has recorded [id] as played. */
    fun plays(id: Long) = kotlinx.coroutines.runBlocking { songDao.getSongById(id)?.playCount ?: 0 }

    fun waitUntil(timeoutMs: Long = 30_000, done: () -> Boolean) = idleUntil(timeoutMs, {
        "player state=${player.playbackState} playWhenReady=${player.playWhenReady} item=${player.currentMediaItem?.mediaId}"
    }, done)

    fun release() {
        player.release()
        settle()
        db.close()
    }

    private fun wav(seconds: Int): ByteArray {
        val rate = 8000
        val data = ByteArray(rate * 2 * seconds)
        for (i in 0 until rate * seconds) {
            val v = (Math.sin(i * 2 * Math.PI * 440 / rate) * 2000).toInt()
            data[2 * i] = v.toByte(); data[2 * i + 1] = (v shr 8).toByte()
        }
        val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data.size).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate * 2).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(data.size)
        return header.array() + data
    }
}
