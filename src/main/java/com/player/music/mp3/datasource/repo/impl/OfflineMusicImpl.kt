/*
 * Serves the offline song library from the database and refreshes it from a MediaStore scan when
 * the cache is empty, older than six hours, or a rescan is forced. A scan is merged with the
 * stored rows so user fields survive, rows missing from the scan are deleted, and the scan time
 * goes to preferences. The remaining methods pass straight to the DAO.
 */
package com.player.music.mp3.datasource.repo.impl

import com.player.core.database.dao.OfflineMusicDao
import com.player.core.database.table.OfflineMusicTable
import com.player.core.preferences.PreferenceManager
import com.player.music.mp3.datasource.repo.OfflineMusicRepo
import com.player.music.mp3.datasource.system.mediastore.AudioMedia
import com.player.music.mp3.datasource.util.state.Resource
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class OfflineMusicImpl @Inject constructor(
    private val dao: OfflineMusicDao,
    private val mediaStore: AudioMedia,
    private val prefs: PreferenceManager,
) : OfflineMusicRepo {

    /** Cached list when the last scan is recent, otherwise rescanned from MediaStore first. */
    override fun getOfflineMusic(): Flow<Resource<List<OfflineMusicTable>>> =
        getOfflineMusic(forceRescan = false)

    /**
     * Errors outside the inner try, such as a failing first DAO read, reach the outer catch, which
     * emits Error with null data.
     */
    override fun getOfflineMusic(forceRescan: Boolean): Flow<Resource<List<OfflineMusicTable>>> = flow {

        // The one-shot snapshot only decides the path; the flows emitted later stay live, so
        // database changes keep re-emitting.
        val cached = dao.getOfflineMusic().first()
        // Example: a scan 7 hours ago exceeds the 6-hour TTL, so the rescan runs even with a
        // non-empty cache.
        if (!forceRescan && cached.isNotEmpty() &&
            System.currentTimeMillis() - prefs.lastSongScanAt <= SCAN_TTL_MILLIS
        ) {
            emitAll(dao.getOfflineMusic().map { Resource.Success(it) })
            return@flow
        }

        // Loading carries the cached rows so they can stay visible during the scan.
        emit(Resource.Loading(cached))

        val refreshed: Flow<Resource<List<OfflineMusicTable>>> = try {
            val scanned = mediaStore.getAudio()
            // A null scan skips the merge and leaves lastSongScanAt unchanged, so the next call
            // scans again, yet database rows still emit as Success.
            if (scanned != null) {

                val existing = dao.getAllSongs().associateBy { it._id }
                val now = System.currentTimeMillis()

                // Known songs keep their user data; new ones are stamped with the scan time.
                val merged = scanned.map { scannedItem ->
                    val old = existing[scannedItem._id]

                    if (old != null) {
                        scannedItem.copy(

                            name = old.name,
                            isFavorite = old.isFavorite,
                            isPlaying = old.isPlaying,
                            playCount = old.playCount,
                            lastPlayed = old.lastPlayed,
                            dateAdded = old.dateAdded
                        )
                    } else {

                        scannedItem.copy(
                            dateAdded = now
                        )
                    }
                }

                dao.upsertOfflineMusic(merged)
                // Songs no longer on the device leave the library.
                dao.deleteSongs((existing.keys - merged.map { it._id }.toSet()).toList())
                prefs.lastSongScanAt = now
            }

            dao.getOfflineMusic().map { Resource.Success(it) }

        } catch (throwable: Throwable) {

            // Error still carries the live database rows.
            dao.getOfflineMusic().map { Resource.Error(throwable, it) }
        }

        emitAll(refreshed)

    }.catch { err ->
        emitAll(dao.getOfflineMusic().map { Resource.Error(err, null) })
    }.flowOn(Dispatchers.IO)

    override fun getFavoriteSongs(): Flow<List<OfflineMusicTable>> =
        dao.getFavoriteSongs()

    override suspend fun updateFavorite(id: Long, isFavorite: Boolean) =
        dao.updateFavorite(id, isFavorite)

    override suspend fun renameSong(id: Long, name: String) =
        dao.updateName(id, name)

    override suspend fun setPlayingSong(id: Long) {
        // Clearing must come first; otherwise it would also reset the row just marked playing.
        dao.clearPlaying()
        dao.updatePlaying(id, true)
    }

    override suspend fun updatePlayingState(id: Long, isPlaying: Boolean) =
        dao.updatePlaying(id, isPlaying)

    /**
     * 6 × 60 × 60 × 1000 = 21,600,000 ms.
     */
    companion object {
        /** full device scan at most this often. */
        private const val SCAN_TTL_MILLIS = 6L * 60L * 60L * 1000L
    }
}
