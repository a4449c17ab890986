/*
 * Wraps one shared ExoPlayer: UI calls become queue and transport changes, and player events are
 * mirrored into StateFlows for the playing flag, current song id, shuffle and repeat. Songs are
 * kept in songMap under the same string id used as each media id, so callbacks and getCurrentSong
 * can map the player's current item back to a table row. playSong queues the whole library only
 * after publishWidgetLibrary has stored a list that holds the song. Volume fades run as one
 * cancellable job on a main-thread scope. Play-state changes and library updates are written to
 * shared preferences and then all four widget kinds are refreshed.
 */
package com.player.presentation.exoplayer

import android.content.Context
import android.util.Log
import androidx.glance.appwidget.updateAll
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.lanleza.data.WidgetState
import com.lanleza.widget.NexusWidgets
import com.player.core.analytics.AnalyticsManager
import com.player.core.database.table.OfflineMusicTable
import com.player.core.preferences.PreferenceManager
import com.player.presentation.service.MusicService
import com.player.presentation.utils.getSongUri
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * One instance is shared, so the listener added in init is registered once and every caller sees
 * the same songMap and flows.
 */
@Singleton
class PlayerManager @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val player: ExoPlayer,
    private val analytics: AnalyticsManager,
    private val prefs: PreferenceManager
) {

    private val _isPlaying   = MutableStateFlow(false)
    val isPlaying: StateFlow<Boolean> = _isPlaying.asStateFlow()

    private val _currentSongId = MutableStateFlow<Long?>(null)
    val currentSongId: StateFlow<Long?> = _currentSongId.asStateFlow()

    private val _isShuffling = MutableStateFlow(false)
    val isShuffling: StateFlow<Boolean> = _isShuffling.asStateFlow()

    private val _repeatMode  = MutableStateFlow(Player.REPEAT_MODE_OFF)
    val repeatMode: StateFlow<Int> = _repeatMode.asStateFlow()

    /**
     * Keys are _id.toString(), matching the media id set in toMediaItem; entries are only ever
     * added or replaced.
     */
    private val songMap = mutableMapOf<String, OfflineMusicTable>()
    private var library: List<OfflineMusicTable> = emptyList()
    /**
     * Main dispatcher keeps fades and flow collection on the player's thread; SupervisorJob stops
     * one failed child from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var fadeJob: Job? = null

    init {
        // Keep the home-screen widgets in sync with the play state
        scope.launch {
            // A change of the playing flag or of the song id republishes.
            combine(_isPlaying, _currentSongId) { playing, id -> playing to id }
                .distinctUntilChanged()
                .collect { (playing, _) -> publishWidgetState(getCurrentSong(), playing) }
        }
        // Applies the stored overlap setting before any playback starts.
        updateAudioFocus(prefs.simultaneousPlaybackEnabled)
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when(playbackState) {
                    Player.STATE_IDLE -> { Log.e("onPlaybackStateChanged: ","STATE_IDLE") }
                    Player.STATE_BUFFERING -> { Log.e("onPlaybackStateChanged: ","STATE_BUFFERING") }
                    Player.STATE_READY -> {
                        Log.e("onPlaybackStateChanged: ","STATE_READY")
                        // Uses playWhenReady, so a player that is ready but paused reads as not
                        // playing.
                        _isPlaying.value = player.playWhenReady
                        MusicService.start(appContext)
                    }
                    Player.STATE_ENDED -> { Log.e("onPlaybackStateChanged: ","STATE_ENDED")
                        _isPlaying.value = false
                    }
                    else -> { }
                }
            }
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                _isPlaying.value = isPlaying
            }
            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                super.onMediaItemTransition(mediaItem, reason)

                // A media id that is not a number yields null here.
                _currentSongId.value = mediaItem?.mediaId?.toLongOrNull()
                // With autoplay off, an automatic advance fades out and pauses on the next song,
                // and the return skips the play recording.
                if (!prefs.autoplayEnabled && reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) {
                    fadeOut { player.pause() }
                    return
                }
                // With autoplay on, an automatic advance with fades enabled starts the new song
                // silent and ramps it up.
                if (prefs.fadeInOutEnabled && reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) {
                    player.volume = 0f
                    fadeTo(1f)
                }
                // Manual skips are recorded as well; songs missing from songMap are not.
                mediaItem?.mediaId?.let { id ->
                    songMap[id]?.let { analytics.recordPlay(it) }
                }
            }
        })
    }

    // Ramps the volume to the target in 10 steps, 50 ms apart; a new fade cancels the one before,
    // so a fade-out's pause never lands on playback started since.
    private fun fadeTo(target: Float, onEnd: (() -> Unit)? = null) {
        fadeJob?.cancel()
        fadeJob = scope.launch {
            val start = player.volume
            // Linear ramp ending exactly on target over 500 ms, e.g. from 0.2 to 1: 0.28, 0.36,
            // and so on up to 0.2 + 0.8 = 1.0 on step 9.
            repeat(10) { step ->
                player.volume = start + (target - start) * (step + 1) / 10f
                delay(50)
            }
            // Reached only after the last delay, so a job cancelled at any step never runs onEnd.
            onEnd?.invoke()
        }
    }
    private fun fadeIn() {
        if (!prefs.fadeInOutEnabled) return
        // Resetting to 0 even on resume means each play restarts the ramp from silence.
        player.volume = 0f
        fadeTo(1f)
    }
    private fun fadeOut(onEnd: () -> Unit) {
        // With fades off the callback runs at once and the volume is left as it is.
        if (!prefs.fadeInOutEnabled) { onEnd(); return }
        fadeTo(0f, onEnd)
    }

    /**
     * Blank or "<unknown>" artists become "Unknown artist"; the same rule appears in both widget
     * publishers and should stay in step with this one.
     */
    private fun toMediaItem(song: OfflineMusicTable) = MediaItem.Builder()
        .setUri(song.path.getSongUri())
        .setMediaId(song._id.toString())
        .setMediaMetadata(
            MediaMetadata.Builder()
                .setTitle(song.name)
                .setArtist(song.artist.takeIf { it.isNotBlank() && it != "<unknown>" } ?: "Unknown artist")
                .setIsBrowsable(false)
                .setIsPlayable(true)
                .build()
        )
        .build()

    fun playSong(song: OfflineMusicTable) {
        // With an empty library, or one that does not hold this song, the queue is just this song.
        val list = library.takeIf { songs -> songs.any { it._id == song._id } } ?: listOf(song)
        // Never -1, since the list holds the song in both branches.
        val idx  = list.indexOfFirst { it._id == song._id }
        list.forEach { songMap[it._id.toString()] = it }
        _currentSongId.value = song._id
        player.setMediaItems(list.map { toMediaItem(it) }, idx, 0L)
        player.prepare()
        player.play()
        fadeIn()
    }

    fun playSongById(id: Long): Boolean {
        // Looks in the library first, then songMap; false when neither has the id.
        val song = library.find { it._id == id } ?: songMap["$id"] ?: return false
        playSong(song)
        return true
    }

    fun playOrStart() {
        // An empty queue starts the first library song; with an empty library nothing happens.
        if (player.mediaItemCount == 0) library.firstOrNull()?.let { playSong(it) }
        else { player.play(); fadeIn() }
    }
    fun playNextSong()     = player.seekToNext()
    fun playPreviousSong() = player.seekToPrevious()
    fun playPause() {
        // Reads the flow, which follows onIsPlayingChanged, rather than asking the player.
        if (isPlaying.value) fadeOut { player.pause() }
        else { player.play(); fadeIn() }
    }

    fun toggleShuffle() {
        // Reads the player's own flag, so the flow is brought back in step even if it had drifted.
        val enabled = !player.shuffleModeEnabled
        player.shuffleModeEnabled = enabled
        _isShuffling.value = enabled
    }

    fun cycleRepeat() {
        // Cycles OFF to ALL to ONE to OFF; any other value falls back to OFF.
        val next = when (player.repeatMode) {
            Player.REPEAT_MODE_OFF  -> Player.REPEAT_MODE_ALL
            Player.REPEAT_MODE_ALL  -> Player.REPEAT_MODE_ONE
            else                    -> Player.REPEAT_MODE_OFF
        }
        player.repeatMode   = next
        _repeatMode.value   = next
    }

    fun updateSongName(id: Long, name: String) {
        // Only songs already in songMap are renamed; queued media items keep their old title,
        // while the widget picks up the new name on its next publish through getCurrentSong.
        songMap["$id"]?.let { songMap["$id"] = it.copy(name = name) }
    }

    fun playPlaylistSong(songs: List<OfflineMusicTable>) {
        songs.forEach { songMap[it._id.toString()] = it }
        // Starts at the first song; _currentSongId is not set here and comes from
        // onMediaItemTransition.
        player.setMediaItems(songs.map { toMediaItem(it) })
        player.prepare()
        player.play()
        fadeIn()
    }

    fun addToQueue(song: OfflineMusicTable): Boolean {
        songMap[song._id.toString()] = song
        val item = toMediaItem(song)
        // False means the queue was empty and the song was played at once; true means it was
        // appended at the end.
        return if (player.mediaItemCount == 0) { playSong(song); false }
        else { player.addMediaItem(item); true }
    }

    private fun publishWidgetState(song: OfflineMusicTable?, playing: Boolean) {
        appContext.getSharedPreferences(WidgetState.PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(WidgetState.KEY_TITLE, song?.name)
            .putString(WidgetState.KEY_ARTIST, song?.let { s -> s.artist.takeIf { it.isNotBlank() && it != "<unknown>" } ?: "Unknown artist" })
            .putBoolean(WidgetState.KEY_IS_PLAYING, playing)
            .putLong(WidgetState.KEY_SONG_ID, song?._id ?: -1L)
            .apply()
        notifyWidgets()
    }

    fun publishWidgetLibrary(songs: List<OfflineMusicTable>) {
        // playSong builds its queue from this list, so the full list is kept even though the
        // widget gets at most MAX_SONGS.
        library = songs
        val json = JSONArray()
        // Each entry stores id, name, artist and uri string under single-letter keys.
        songs.take(WidgetState.MAX_SONGS).forEach { song ->
            json.put(JSONObject().apply {
                put("i", song._id)
                put("t", song.name)
                put("a", song.artist.takeIf { it.isNotBlank() && it != "<unknown>" } ?: "Unknown artist")
                put("u", song.path.getSongUri().toString())
            })
        }
        appContext.getSharedPreferences(WidgetState.PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(WidgetState.KEY_SONGS, json.toString())
            .apply()
        notifyWidgets()
    }

    private fun notifyWidgets() {
        scope.launch {
            // A failure in any updateAll is swallowed, and the widgets after it in the block are
            // not refreshed that time.
            runCatching {
                NexusWidgets.standard.updateAll(appContext)
                NexusWidgets.compact.updateAll(appContext)
                NexusWidgets.mini.updateAll(appContext)
                NexusWidgets.player.updateAll(appContext)
            }
        }
    }

    fun getCurrentSong(): OfflineMusicTable? =
        player.currentMediaItem?.mediaId?.let { songMap[it] }

    fun updateAudioFocus(allowOverlap: Boolean) {
        // The second argument is ExoPlayer's handleAudioFocus, so allowing overlap means no focus
        // request and playback alongside other apps.
        player.setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                .build(),
            !allowOverlap
        )
    }
}
