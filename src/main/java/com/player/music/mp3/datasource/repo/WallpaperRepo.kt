/*
 * Declares a wallpaper source that loads lists per category as a Flow of Resource, and stores,
 * reads and clears an applied wallpaper.
 */
package com.player.music.mp3.datasource.repo

import com.player.music.mp3.datasource.remote.WallpaperCategory
import com.player.music.mp3.datasource.util.state.Resource
import kotlinx.coroutines.flow.Flow

interface WallpaperRepo {
    val categoriesAvailable: Boolean
    fun saveApplied(wallpaper: WallpaperEntity)
    fun readApplied(id: Int): WallpaperEntity?

    fun clearApplied()

    /**
     * Because forceRefresh defaults to false, callers may pass only the category.
     */
    fun getWallpapers(
        category: WallpaperCategory,
        forceRefresh: Boolean = false,
    ): Flow<Resource<List<WallpaperEntity>>>
}
