/*
 * Holds the music library, playlists and favourites as read-only StateFlows, and forwards UI
 * actions to the offline music repository, the playlist repository and the player manager inside
 * `musicUc`. The three lists stay empty until `getOfflineSongs`, `observePlaylists` and
 * `observeFavorites` are called. Each of those starts a collector in `viewModelScope` that writes
 * every emitted value into its backing flow. `currentPlayingId` is shared between the
 * song-starting methods, which set it, and the `init` collector, which uses it to save play state.
 * The `getRecentPlayed`-style helpers compute their results from whatever `songs` holds when they
 * are called.
 */
package com.player.presentation.screens.state

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import com.player.core.database.table.OfflineMusicTable
import com.player.core.database.table.PlaylistWithSongs
import com.player.music.mp3.datasource.repo.OfflineMusicRepo
import com.player.music.mp3.datasource.repo.PlaylistRepo
import com.player.music.mp3.datasource.util.state.doOnFailure
import com.player.music.mp3.datasource.util.state.doOnLoading
import com.player.music.mp3.datasource.util.state.doOnSuccess
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@HiltViewModel
class MusicVM @Inject constructor(
    private val repo: OfflineMusicRepo,
    private val playlistRepo: PlaylistRepo,
    val player: ExoPlayer,
    val musicUc: MusicUc,
    @ApplicationContext private val appContext: Context
) : ViewModel() {

    /**
     * Stays null until `playSong` or `togglePlay` starts a new song; until then the play-state
     * collector in `init` writes nothing to the repository.
     */
    private var currentPlayingId: Long? = null

    private val _songs = MutableStateFlow<List<OfflineMusicTable>>(emptyList())
    val songs: StateFlow<List<OfflineMusicTable>> = _songs.asStateFlow()

    private val _playlists = MutableStateFlow<List<PlaylistWithSongs>>(emptyList())
    val playlists: StateFlow<List<PlaylistWithSongs>> = _playlists.asStateFlow()

    private val _favorites = MutableStateFlow<List<OfflineMusicTable>>(emptyList())
    val favorites: StateFlow<List<OfflineMusicTable>> = _favorites.asStateFlow()

    /**
     * Every state that carries a non-null list replaces `_songs`, whether it is loading, success
     * or failure. Only success also publishes to the widget. The trailing `collect()` is what
     * actually runs the chained flow.
     */
    fun getOfflineSongs(forceRescan: Boolean = false) {
        viewModelScope.launch {
            repo.getOfflineMusic(forceRescan)
                .doOnSuccess { list ->
                    list?.let {
                        _songs.value = it
                        musicUc.playerManager.publishWidgetLibrary(it)
                    }
                }
                .doOnLoading { loadingList ->
                    loadingList?.let {
                        _songs.value = it
                    }
                }
                .doOnFailure { _, fallbackList ->
                    fallbackList?.let { _songs.value = it }
                }
                .collect()
        }
    }


    /**
     * Each call launches a separate collector, which runs until `viewModelScope` is cancelled when
     * the ViewModel is cleared.
     */
    fun observePlaylists() {
        viewModelScope.launch {
            playlistRepo.getPlaylists().collect {
                _playlists.value = it
            }
        }
    }

    fun observeFavorites() {
        viewModelScope.launch {
            repo.getFavoriteSongs().collect {
                _favorites.value = it
            }
        }
    }

    fun createPlaylist(name: String) = viewModelScope.launch {
        playlistRepo.createPlaylist(name)
    }

    /**
     * Overload that passes a cover and the initial song ids to the repository in a single call.
     */
    fun createPlaylist(
        name: String,
        cover: String?,
        songIds: List<Long>
    ) = viewModelScope.launch {
        playlistRepo.createPlaylist(name, cover, songIds)
    }


    fun renamePlaylist(playlistId: Long, name: String) = viewModelScope.launch {
        playlistRepo.renamePlaylist(playlistId, name)
    }

    fun deletePlaylist(playlistId: Long) = viewModelScope.launch {
        playlistRepo.deletePlaylist(playlistId)
    }

    fun playPlaylist(songs: List<OfflineMusicTable>) {
        // An empty list is ignored, so the player manager never receives an empty queue.
        if (songs.isNotEmpty())
            musicUc.playerManager.playPlaylistSong(songs)
    }

    fun addSongsToPlaylist(playlistId: Long, songIds: List<Long>) =
        viewModelScope.launch {
            playlistRepo.addSongsToPlaylist(playlistId, songIds)
        }

    init {
        // Mirror the player's play/pause state onto the current song's record
        viewModelScope.launch {
            // Runs from construction onward, and saves each play/pause change against the song
            // last started through this ViewModel.
            musicUc.playerManager.isPlaying.collect { isPlaying ->
                currentPlayingId?.let {
                    repo.updatePlayingState(it, isPlaying)
                }
            }
        }
    }

    fun updateFavorite(song: OfflineMusicTable) = viewModelScope.launch {
        val newState = !song.isFavorite
        // `_songs` is updated before the repository write, so the UI reflects the change at once.
        // `_favorites` is not touched here and changes only when the repository flow re-emits.
        _songs.value = _songs.value.map {
            if (it._id == song._id) it.copy(isFavorite = newState) else it
        }
        repo.updateFavorite(song._id, newState)
    }

    fun playSong(song: OfflineMusicTable) = viewModelScope.launch {
        currentPlayingId = song._id
        repo.setPlayingSong(song._id)
        musicUc.playerManager.playSong(song)
    }

    fun togglePlay(song: OfflineMusicTable) = viewModelScope.launch {
        // Tapping the song the player already holds only toggles play/pause and leaves
        // `currentPlayingId` unchanged. Any other song goes through the same three steps as
        // `playSong`.
        if (musicUc.playerManager.currentSongId.value == song._id) {
            musicUc.playerManager.playPause()
        } else {
            currentPlayingId = song._id
            repo.setPlayingSong(song._id)
            musicUc.playerManager.playSong(song)
        }
    }

    /** Drive mode: plays the picked playlist from its first song. */
    fun selectPlaylist(playlist: PlaylistWithSongs) = playPlaylist(playlist.songs)

    /** Drive mode: plays the favourites, starting at the picked one. */
    fun selectFavoriteSong(song: OfflineMusicTable) {
        val list = favorites.value
        // With favourites [a, b, c] and b picked, the index is 1, so [b, c] is played. If the song
        // is missing, -1 is coerced to 0 and the whole list plays.
        playPlaylist(list.drop(list.indexOfFirst { it._id == song._id }.coerceAtLeast(0)))
    }

    /** Drive mode: plays the picked song within the library. */
    fun selectSong(song: OfflineMusicTable) = playSong(song)

    /**
     * Returns whatever the player manager reports for the enqueue.
     */
    fun addToQueue(song: OfflineMusicTable): Boolean =
        musicUc.playerManager.addToQueue(song)

    fun deleteSong(song: OfflineMusicTable) = viewModelScope.launch {
        val file = File(song.path)
        // A rescan is requested only when the file existed before the delete call. A missing path
        // does nothing.
        if (file.exists()) {
            file.delete()
            getOfflineSongs(forceRescan = true)
        }
    }

    fun renameSong(song: OfflineMusicTable, newName: String) = viewModelScope.launch {
        // The name is trimmed first, and blank names are dropped. The in-memory lists and the
        // player manager are updated before the repository write.
        val normalized = newName.trim()
        if (normalized.isBlank()) return@launch

        _songs.value = _songs.value.map {
            if (it._id == song._id) it.copy(name = normalized) else it
        }
        _favorites.value = _favorites.value.map {
            if (it._id == song._id) it.copy(name = normalized) else it
        }

        musicUc.playerManager.updateSongName(
            id = song._id,
            name = normalized
        )

        repo.renameSong(song._id, normalized)
    }


    fun shareSong(context: Context, song: OfflineMusicTable) {
        val file = File(song.path)
        val uri = FileProvider.getUriForFile(
            context, "${context.packageName}.provider", file
        )
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "audio/*"
            putExtra(Intent.EXTRA_STREAM, uri)
            // Lets the app chosen from the chooser read the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(Intent.createChooser(intent, null))
    }

    /**
     * Songs with `lastPlayed` of 0 or less count as never played and are left out. The rest are
     * ordered newest first.
     */
    fun getRecentPlayed(): List<OfflineMusicTable> =
        songs.value.filter { it.lastPlayed > 0 }
            .sortedByDescending { it.lastPlayed }

    fun getLatestAdded(): List<OfflineMusicTable> =
        songs.value.sortedByDescending { it.dateAdded }

    /**
     * Songs with a play count of zero are still included, at the end.
     */
    fun getMostPlayed(): List<OfflineMusicTable> =
        songs.value.sortedByDescending { it.playCount }

    fun getTopArtist(): List<OfflineMusicTable> {
        // Sums play counts per artist. For example, artist A with songs at 3 and 2 scores 5,
        // beating B with one song at 4. On a tie, the artist seen first in `songs` wins, and an
        // empty library yields an empty list.
        val artist = songs.value.groupBy { it.artist }
            .maxByOrNull { entry -> entry.value.sumOf { it.playCount } }?.key
        return songs.value.filter { it.artist == artist }
    }

    fun getTopAlbum(): List<OfflineMusicTable> {
        // Uses the same per-group play-count sum as `getTopArtist`, keyed by album instead.
        val album = songs.value.groupBy { it.album }
            .maxByOrNull { entry -> entry.value.sumOf { it.playCount } }?.key
        return songs.value.filter { it.album == album }
    }
}
