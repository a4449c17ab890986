package com.player.presentation.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import androidx.media3.ui.PlayerNotificationManager
import com.player.presentation.R
import com.player.presentation.exoplayer.PlayerManager
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.Executors
import javax.inject.Inject

/**
 * Hosts ExoPlayer and promotes it to the system Now Playing notification.
 *
 * A [MediaSession] is bound to the player so the notification can show the
 * play/pause/skip transport controls.
 */
@AndroidEntryPoint
class MusicService : Hilt_MusicService() {

    @Inject
    lateinit var player: ExoPlayer

    @Inject
    lateinit var playerManager: PlayerManager

    private lateinit var mediaSession: MediaSession
    private var notificationManager: PlayerNotificationManager? = null

    // Cached artwork so position/play-state notification refreshes don't re-decode frames.
    private var cachedArt: Bitmap? = null
    private var cachedArtKey: String? = null
    private val artExecutor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreate() {
        // Hilt injects the player in super.onCreate, so this must come before the session is
        // built.
        super.onCreate()
        // Built before the notification manager, which reads its platform token.
        mediaSession = MediaSession.Builder(this, player).build()
        // The channel must exist before the first notification is posted.
        createNotificationChannel()

        notificationManager = buildNotificationManager()
    }

    private fun buildNotificationManager(): PlayerNotificationManager {
        val pm = PlayerNotificationManager.Builder(
            this,
            NOTIFICATION_ID,
            CHANNEL_ID,
        )
            .setMediaDescriptionAdapter(object : PlayerNotificationManager.MediaDescriptionAdapter {
                override fun getCurrentContentTitle(player: Player): CharSequence =
                    player.mediaMetadata.title ?: "Playing"

                override fun createCurrentContentIntent(player: Player): PendingIntent? {
                    val launch = packageManager.getLaunchIntentForPackage(packageName) ?: return null
                    // Brings back an existing top activity rather than stacking a new one.
                    launch.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    return PendingIntent.getActivity(
                        this@MusicService, 0, launch,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }

                // A blank artist falls through to the album title; the album title is not checked
                // for blankness.
                override fun getCurrentContentText(player: Player): CharSequence =
                    player.mediaMetadata.artist?.toString()?.takeIf { it.isNotBlank() }
                        ?: player.mediaMetadata.albumTitle?.toString()
                        ?: "Nexus Music"

                override fun getCurrentLargeIcon(
                    player: Player,
                    callback: PlayerNotificationManager.BitmapCallback,
                ): Bitmap? {
                    // 1. Prefer embedded artwork carried in the item's metadata.
                    player.mediaMetadata.artworkData?.let {
                        // Embedded artwork is decoded on every call and skips the cache.
                        return BitmapFactory.decodeByteArray(it, 0, it.size)
                    }
                    val uri = player.currentMediaItem?.localConfiguration?.uri ?: return null
                    val key = uri.toString()
                    // Re-use the already-loaded art instead of decoding frames on every refresh. The
                    // worker sets the art and its key together, under the service's lock.
                    synchronized(this@MusicService) {
                        cachedArt?.let { if (cachedArtKey == key) return it }
                    }
                    // 2. Decode the embedded picture off the main thread (so the UI stays
                    //    smooth), then notify via the callback once it's ready.
                    val title = player.mediaMetadata.title?.toString() ?: key
                    // One worker thread runs decodes in order; the result reaches the notification
                    // through the callback on the main thread.
                    artExecutor.execute {
                        // 3. No embedded cover? Generate artwork from the title.
                        val loaded = loadArtwork(uri) ?: NotificationArtwork.generate(this@MusicService, title)
                        synchronized(this@MusicService) {
                            cachedArt = loaded
                            cachedArtKey = key
                        }
                        mainHandler.post { callback.onBitmap(loaded) }
                    }
                    // No large icon is shown until the callback delivers the bitmap.
                    return null
                }
            })
            .setNotificationListener(object : PlayerNotificationManager.NotificationListener {
                override fun onNotificationPosted(id: Int, notification: Notification, ongoing: Boolean) {
                    // Every posted notification promotes the service, as a service started with
                    // startForegroundService must; when paused it then leaves the foreground but
                    // keeps the notification so the user can swipe it away.
                    startForeground(id, notification)
                    if (!ongoing) stopForeground(STOP_FOREGROUND_DETACH)
                }

                // Once the notification is gone the service stops itself.
                override fun onNotificationCancelled(id: Int, dismissedByUser: Boolean) {
                    stopForeground(STOP_FOREGROUND_REMOVE)
                    stopSelf()
                }
            })
            .build()

        // Links the notification controls to the media session.
        pm.setMediaSessionToken(mediaSession.platformToken)
        pm.setUsePlayPauseActions(true)
        pm.setUsePreviousAction(true)
        pm.setUseNextAction(true)
        pm.setUseFastForwardAction(false)
        pm.setUseRewindAction(false)
        // The compact view shows previous and next beside play/pause.
        pm.setUsePreviousActionInCompactView(true)
        pm.setUseNextActionInCompactView(true)
        pm.setUseStopAction(false)
        pm.setUseChronometer(true)
        pm.setSmallIcon(R.drawable.ic_music_note)
        pm.setColor(NOTIFICATION_ACCENT)
        pm.setColorized(true)
        pm.setPriority(NotificationCompat.PRIORITY_LOW)
        pm.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        pm.setPlayer(player)
        return pm
    }

    /**
     * An unknown or null action leaves playback unchanged.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_PLAY_SONG -> playFromWidget(intent)
            ACTION_PREVIOUS -> skip(next = false)
            ACTION_NEXT -> skip(next = true)
            ACTION_PLAY -> playerManager.playOrStart()
            ACTION_PAUSE -> player.pause()
        }
        // With nothing queued no notification follows, yet a started foreground service must
        // show one: it does so briefly and stops.
        if (player.mediaItemCount == 0) {
            startForeground(
                NOTIFICATION_ID,
                NotificationCompat.Builder(this, CHANNEL_ID).setSmallIcon(R.drawable.ic_music_note)
                    .setContentTitle(getString(R.string.app_name)).build(),
            )
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
        }
        // Restart after process death; a restart brings a null intent, which leaves the player untouched.
        return START_STICKY
    }

    /** Move to the next/previous track; wraps at the ends so it never stalls. */
    private fun skip(next: Boolean) {
        // With an empty queue there is nothing to seek to.
        if (player.mediaItemCount == 0) return
        if (next) {
            // At the last item it wraps to the start of the first.
            if (player.hasNextMediaItem()) player.seekToNext() else player.seekTo(0, 0)
        } else if (player.currentPosition > RESTART_THRESHOLD_MS) {
            player.seekTo(0)
        } else if (player.hasPreviousMediaItem()) {
            player.seekToPrevious()
        } else {
            player.seekTo(player.mediaItemCount - 1, 0)
        }
        // Playback resumes even if it was paused before the skip.
        player.play()
    }

    /** Builds and plays a single-track queue from the launching widget intent extras. */
    private fun playFromWidget(intent: Intent) {
        val songId = intent.getLongExtra(EXTRA_SONG_ID, -1L)
        // An id of 0 or less, or a failed lookup, falls back to the URI extras; without a URI
        // nothing changes.
        if (songId > 0 && playerManager.playSongById(songId)) return

        val uri = intent.getStringExtra(EXTRA_SONG_URI) ?: return
        val title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        val artist = intent.getStringExtra(EXTRA_ARTIST).orEmpty()
        val item = MediaItem.Builder()
            .setUri(uri)
            .setMediaId(songId.toString())
            .setMediaMetadata(
                MediaMetadata.Builder()
                    .setTitle(title.ifBlank { "Playing" })
                    .setArtist(artist.ifBlank { "Unknown artist" })
                    .build()
            )
            .build()
        // Replaces the whole queue with this single item.
        player.setMediaItem(item)
        player.prepare()
        player.play()
    }

    /**
     * Started only; binding is not supported.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        // The player is detached from the notification before the session it uses is released.
        notificationManager?.setPlayer(null)
        mediaSession.release()
        // Interrupts any pending artwork decode.
        artExecutor.shutdownNow()
        cachedArt = null
        super.onDestroy()
    }

    private fun loadArtwork(uri: android.net.Uri): Bitmap? {
        val retriever = MediaMetadataRetriever()
        // Any failure reading the file yields null, so generated artwork is used instead.
        return try {
            retriever.setDataSource(this, uri)
            retriever.embeddedPicture
                ?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        } catch (_: Exception) {
            null
        } finally {
            // Released in every case, including after an exception.
            retriever.release()
        }
    }

    private fun createNotificationChannel() {
        val manager = ContextCompat.getSystemService(this, NotificationManager::class.java) ?: return
        val channel = NotificationChannel(
            CHANNEL_ID,
            "Now Playing",
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = "Playback controls for the track you're listening to"
            setShowBadge(false)
            enableLights(false)
            enableVibration(false)
            // The channel stays silent: no sound, lights or vibration.
            setSound(null, null)
            // Show the full play/pause + skip controls on the lockscreen.
            lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
        }
        manager.createNotificationChannel(channel)
    }

    companion object {
        const val CHANNEL_ID = "music_playback"
        const val NOTIFICATION_ID = 1

        // Accent tint for the notification.
        private const val NOTIFICATION_ACCENT = 0xFF8B5CF6.toInt()

        // Past this position, "previous" restarts the current track instead of going back.
        private const val RESTART_THRESHOLD_MS = 3_000L

        /**
         * Senders must use these exact strings for onStartCommand to act on them.
         */
        const val ACTION_PLAY = "ACTION_PLAY"
        const val ACTION_PAUSE = "ACTION_PAUSE"
        const val ACTION_NEXT = "ACTION_NEXT"
        const val ACTION_PREVIOUS = "ACTION_PREVIOUS"
        const val ACTION_PLAY_SONG = "ACTION_PLAY_SONG"

        const val EXTRA_SONG_ID = "extra_song_id"
        const val EXTRA_SONG_URI = "extra_song_uri"
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_ARTIST = "extra_artist"

        /**
         * startForeground follows in onNotificationPosted, once the player's notification has been
         * posted, or in onStartCommand when nothing is queued.
         */
        fun start(context: Context) {
            ContextCompat.startForegroundService(
                context,
                Intent(context, MusicService::class.java),
            )
        }
    }
}
