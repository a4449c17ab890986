/*
 * Keeps the app in the foreground with an ongoing, low-importance notification while a stream is
 * hosted or joined. onCreate registers the notification channel, and each start command either
 * builds the notification and calls startForeground or, for ACTION_STOP, stops the service. The
 * notification's Stop button sends that ACTION_STOP intent back to this service, and onDestroy
 * removes the notification.
 */
package com.player.streaming.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat

class StreamForegroundService : Service() {

    companion object {
        const val CHANNEL_ID = "music_stream_channel"
        const val NOTIFICATION_ID = 1001
        const val ACTION_STOP = "com.player.streaming.action.STOP"
        /**
         * EXTRA_MODE and EXTRA_ROOM carry the values shown in the notification title.
         */
        const val EXTRA_MODE = "mode"
        const val EXTRA_ROOM = "room"
    }

    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Returning START_NOT_STICKY keeps the system from recreating the service after it stops
        // itself.
        if (intent?.action == ACTION_STOP) {
            stopSelf()
            return START_NOT_STICKY
        }

        // A null intent, which a sticky restart can deliver, falls back to host mode and the room
        // name "Stream".
        val mode = intent?.getStringExtra(EXTRA_MODE) ?: "host"
        val roomName = intent?.getStringExtra(EXTRA_ROOM) ?: "Stream"

        val notification = buildNotification(mode, roomName)
        startForeground(NOTIFICATION_ID, notification)

        // START_STICKY asks the system to restart the service if its process is killed.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    private fun createNotificationChannel() {
        val channel = NotificationChannel(
            CHANNEL_ID,
            "Music Stream",
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = "Ongoing music stream notification"
        }
        val manager = getSystemService(NotificationManager::class.java)
        manager?.createNotificationChannel(channel)
    }

    private fun buildNotification(mode: String, roomName: String): Notification {
        val stopIntent = Intent(this, StreamForegroundService::class.java).apply {
            action = ACTION_STOP
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent across rebuilds;
        // FLAG_IMMUTABLE stops other apps from changing its intent.
        val stopPendingIntent = PendingIntent.getService(
            this, 0, stopIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Any mode other than "host" reads as a joined stream.
        val title = if (mode == "host") "Hosting: $roomName" else "Connected to $roomName"
        val text = "Music stream is active"

        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(text)
            .setSmallIcon(android.R.drawable.ic_media_play)
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .addAction(android.R.drawable.ic_media_pause, "Stop", stopPendingIntent)
            .build()
    }
}
