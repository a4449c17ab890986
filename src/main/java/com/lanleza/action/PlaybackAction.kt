/*
 * Turns a Glance widget click into a start request for a music service in the same package.
 * onAction reads an action string and optional song fields from the click parameters, copies them
 * into an Intent aimed at the service by class name, and starts it as a foreground service. If
 * that start throws, it opens the app's launcher activity instead. The companion holds the
 * parameter keys callers set and the extra names the service must read with matching strings.
 */
package com.lanleza.action

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback

class PlaybackAction : ActionCallback {

    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters
    ) {
        // With no action parameter the click is ignored; nothing is started.
        val action = parameters[KEY_ACTION] ?: return

        val intent = Intent().apply {
            // The target is named by a string, so this code needs no compile-time link to the
            // service class.
            component = ComponentName(context.packageName, SERVICE_CLASS)
            this.action = action
            // Each extra is added only when its parameter was set, so absent fields stay absent
            // rather than null.
            parameters[KEY_SONG_URI]?.let { putExtra(EXTRA_SONG_URI, it) }
            parameters[KEY_SONG_ID]?.let { putExtra(EXTRA_SONG_ID, it) }
            parameters[KEY_TITLE]?.let { putExtra(EXTRA_TITLE, it) }
            parameters[KEY_ARTIST]?.let { putExtra(EXTRA_ARTIST, it) }
        }

        // runCatching turns any exception from the start into a failed result instead of letting
        // it escape onAction.
        val result = runCatching {
            ContextCompat.startForegroundService(context, intent)
        }

        if (result.isFailure) {
            // The launch intent is null when the package has no launcher activity, and then
            // nothing is opened.
            val launchIntent = context.packageManager
                .getLaunchIntentForPackage(context.packageName)
                ?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (launchIntent != null) {
                // A failure here is also swallowed, so onAction never throws.
                runCatching { context.startActivity(launchIntent) }
            }
        }
    }

    companion object {
        private const val SERVICE_CLASS = "com.player.presentation.service.MusicService"

        // ── Action keys ──────────────────────────────────────────────────────────
        val KEY_ACTION: ActionParameters.Key<String> = ActionParameters.Key("action")
        val KEY_SONG_URI: ActionParameters.Key<String> = ActionParameters.Key("song_uri")
        /**
         * Typed as Long, so the song id reaches the service as a long extra.
         */
        val KEY_SONG_ID: ActionParameters.Key<Long> = ActionParameters.Key("song_id")
        val KEY_TITLE: ActionParameters.Key<String> = ActionParameters.Key("title")
        val KEY_ARTIST: ActionParameters.Key<String> = ActionParameters.Key("artist")

        // ── Action constants ──────────────────────────────────────────────────────
        const val ACTION_PLAY = "ACTION_PLAY"
        const val ACTION_PAUSE = "ACTION_PAUSE"
        const val ACTION_NEXT = "ACTION_NEXT"
        const val ACTION_PREVIOUS = "ACTION_PREVIOUS"
        const val ACTION_PLAY_SONG = "ACTION_PLAY_SONG"

        // ── Extra keys ────────────────────────────────────────────────────────────
        const val EXTRA_SONG_URI = "extra_song_uri"
        const val EXTRA_SONG_ID = "extra_song_id"
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_ARTIST = "extra_artist"
    }
}
