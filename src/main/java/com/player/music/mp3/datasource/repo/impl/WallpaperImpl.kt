/*
 * Serves per-category wallpaper lists from a JSON cache kept in SharedPreferences, and refreshes
 * them from a remote API when the cache is empty, older than its time-to-live, or a refresh is
 * forced. getWallpapers reads the cache and emits Loading with it. It then fetches, stores the
 * result with a timestamp and re-reads the cache, so both success and error emit whatever is
 * stored. fetchRemote uses the keyed search API when a key is set and otherwise the keyless list
 * API, mapping either into WallpaperEntity. A separate entry keeps one applied wallpaper.
 */
package com.player.music.mp3.datasource.repo.impl

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.player.music.mp3.datasource.remote.PexelsApi
import com.player.music.mp3.datasource.remote.WallpaperApi
import com.player.music.mp3.datasource.remote.WallpaperCategory
import com.player.music.mp3.datasource.repo.WallpaperEntity
import com.player.music.mp3.datasource.repo.WallpaperRepo
import com.player.music.mp3.datasource.util.state.Resource
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Resolves wallpapers cache-first.
 *
 * Primary source: Pexels (category-themed). When no Pexels API key is set
 * it falls back to Picsum Photos, which needs no key, unthemed.
 */
class WallpaperImpl @Inject constructor(
    @ApplicationContext context: Context,
    private val pexelsApi: PexelsApi,
    private val picsumApi: WallpaperApi
) : WallpaperRepo {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()
    /**
     * The TypeToken keeps the generic element type, so Gson rebuilds WallpaperEntity objects
     * rather than an erased list.
     */
    private val listType = object : TypeToken<List<WallpaperEntity>>() {}.type

    override fun getWallpapers(
        category: WallpaperCategory,
        forceRefresh: Boolean
    ): Flow<Resource<List<WallpaperEntity>>> = flow {
        val cached = readCached(category)
        // Short-circuit for a fresh cache: with a stamp written 3 hours ago, a 12-hour TTL, no
        // force and a non-empty list, it emits Success from the cache and ends without a network
        // call.
        if (!forceRefresh && cached.isNotEmpty() && !isStale(category)) {
            emitAll(flow { emit(readCached(category)) }.map { Resource.Success(it) })
            return@flow
        }

        // Loading carries the current cache, which may be empty, so callers can show older items
        // while the fetch runs.
        emit(Resource.Loading(cached))
        val result: Flow<Resource<List<WallpaperEntity>>> = try {
            val photos = fetchRemote(category)
            writeCached(category, photos)
            // Re-reading returns what is stored; apply() updates the in-memory preferences at
            // once, so the new list is seen, while an empty fetch leaves the previous list in
            // place.
            flow { emit(readCached(category)) }.map { Resource.Success(it) }
        } catch (error: Throwable) {
            flow { emit(readCached(category)) }.map { Resource.Error(error, it) }
        }
        emitAll(result)
    }.catch { e ->
        // The cached error flow is built but not emitted.
        flow { emit(readCached(category)) }.map { Resource.Error<List<WallpaperEntity>>(e, null) }
    }.flowOn(Dispatchers.IO)

    /**
     * This is computed once at construction, so a key property set later does not switch sources
     * for this instance.
     */
    override val categoriesAvailable: Boolean = PEXELS_API_KEY.isNotBlank()

    private suspend fun fetchRemote(category: WallpaperCategory): List<WallpaperEntity> {
        if (!categoriesAvailable) {
            // The keyless path ignores the category, so every category gets the same first page of
            // 30 items; an id that is not numeric becomes REMOTE_ID_BASE itself.
            return picsumApi.listWallpapers(page = 1, perPage = 30).map { photo ->
                WallpaperEntity(
                    id = REMOTE_ID_BASE + (photo.id.toIntOrNull() ?: 0),
                    url = photo.backgroundUrl(),
                    thumbUrl = photo.thumbUrl(),
                    author = photo.author,
                    tags = listOf("#wallpaper", "#photo")
                )
            }
        }

        val response = pexelsApi.search(
            auth = PEXELS_API_KEY,
            query = category.query
        )
        // Tags come from the category label, for example "Nature" gives "#nature".
        return response.photos.map { photo ->
            WallpaperEntity(
                id = REMOTE_ID_BASE + photo.id.toInt(),
                url = photo.src.background(),
                thumbUrl = photo.src.thumb(),
                author = photo.photographer,
                tags = listOf("#${category.label.lowercase()}", "#wallpaper")
            )
        }
    }

    // ───── Applied wallpaper ─────

    override fun saveApplied(wallpaper: WallpaperEntity) {
        // Only one applied wallpaper is kept, and each save overwrites the last.
        prefs.edit().putString(KEY_APPLIED, gson.toJson(wallpaper)).apply()
    }

    override fun clearApplied() {
        prefs.edit().remove(KEY_APPLIED).apply()
    }

    override fun readApplied(id: Int): WallpaperEntity? {
        val json = prefs.getString(KEY_APPLIED, null) ?: return null
        val saved = runCatching { gson.fromJson(json, WallpaperEntity::class.java) }.getOrNull()
        // Returns null when nothing is saved, when the JSON fails to parse, or when the saved id
        // differs.
        return saved?.takeIf { it.id == id }
    }

    // ───── Cache plumbing ─────

    private fun listKey(category: WallpaperCategory) = "wallpapers_${category.name}"
    private fun stampKey(category: WallpaperCategory) = "wallpapers_${category.name}_at"

    private fun readCached(category: WallpaperCategory): List<WallpaperEntity> {
        // A missing key and unparsable JSON both yield an empty list, which getWallpapers treats
        // as needing a fetch.
        val json = prefs.getString(listKey(category), null) ?: return emptyList()
        return runCatching {
            gson.fromJson<List<WallpaperEntity>>(json, listType)
        }.getOrNull().orEmpty()
    }

    private fun writeCached(category: WallpaperCategory, items: List<WallpaperEntity>) {
        // An empty result leaves both the list and its stamp untouched, so the category stays
        // stale and is fetched again next call.
        if (items.isEmpty()) return
        prefs.edit()
            .putString(listKey(category), gson.toJson(items))
            .putLong(stampKey(category), System.currentTimeMillis())
            .apply()
    }

    private fun isStale(category: WallpaperCategory): Boolean {
        val stamp = prefs.getLong(stampKey(category), 0L)
        // With no stamp the default 0 makes the difference the full epoch time, so the category
        // counts as stale.
        return System.currentTimeMillis() - stamp > TTL_MILLIS
    }

    companion object {
        private const val PREFS_NAME = "nexus_wallpapers"
        private const val KEY_APPLIED = "applied_wallpaper"
        /**
         * 12 × 60 × 60 × 1000 = 43,200,000 ms, and the L suffix makes the product a Long.
         */
        private const val TTL_MILLIS = 12 * 60 * 60 * 1000L
        /** The search API's key is a setting; without one the keyless list API is used. */
        private val PEXELS_API_KEY get() = System.getProperty("nexus.pexels.key").orEmpty()

        /** Offset added to remote photo ids. */
        const val REMOTE_ID_BASE = 100_000
    }
}
