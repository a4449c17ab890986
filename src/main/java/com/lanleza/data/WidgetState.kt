package com.lanleza.data

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import org.json.JSONArray

/**
 * Reads the widget snapshot stored in the named SharedPreferences file.
 */
object WidgetState {
    /**
     * Any writer must use this file name and these keys, or reads fall back to defaults.
     */
    const val PREFS_NAME = "lanleza_state"

    const val KEY_TITLE = "title"
    const val KEY_ARTIST = "artist"
    const val KEY_IS_PLAYING = "is_playing"
    const val KEY_SONG_ID = "song_id"
    /** JSON array of `{"i": song_id, "t": title, "a": artist, "u": uri}`. */
    const val KEY_SONGS = "songs"

    const val MAX_SONGS = 40

    fun read(context: Context): NowPlaying {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // Missing keys give null title and artist, not playing, and songId -1.
        return NowPlaying(
            title = prefs.getString(KEY_TITLE, null),
            artist = prefs.getString(KEY_ARTIST, null),
            isPlaying = prefs.getBoolean(KEY_IS_PLAYING, false),
            songId = prefs.getLong(KEY_SONG_ID, -1L),
            songs = decode(prefs.getString(KEY_SONGS, null)),
        )
    }

    /** The snapshot now, then again after each write to the file, for as long as it is collected. */
    fun changes(context: Context): Flow<NowPlaying> = callbackFlow {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> trySend(read(context)) }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        send(read(context))
        awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }.conflate()

    /** Parses the queue JSON; blank or malformed input yields an empty list. */
    private fun decode(raw: String?): List<WidgetSong> {
        if (raw.isNullOrBlank()) return emptyList()
        // Any parse failure, such as a non-object entry, drops the whole queue, not just that
        // entry.
        return runCatching {
            val arr = JSONArray(raw)
            (0 until arr.length()).map { i ->
                val o = arr.getJSONObject(i)
                // Missing fields become 0 for the id and empty strings for text, never null.
                WidgetSong(
                    id = o.optLong("i"),
                    title = o.optString("t"),
                    artist = o.optString("a"),
                    uri = o.optString("u"),
                )
            }
        }.getOrElse { emptyList() }
    }
}
