/*
 * Holds one wallpaper's id, full and thumbnail URLs, optional author and tags.
 */
package com.player.music.mp3.datasource.repo

data class WallpaperEntity(
    val id: Int,
    val url: String,
    val thumbUrl: String,
    val author: String? = null,
    val tags: List<String> = emptyList(),
)
