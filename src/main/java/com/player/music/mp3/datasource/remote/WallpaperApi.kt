package com.player.music.mp3.datasource.remote

import retrofit2.http.GET
import retrofit2.http.Query

/** The keyless wallpaper list API (Picsum). */
interface WallpaperApi {
    @GET("v2/list")
    suspend fun listWallpapers(@Query("page") page: Int, @Query("limit") perPage: Int): List<PicsumPhoto>
}

/** [download_url] is `<host>/id/<id>/<width>/<height>`: other sizes are asked the same way. */
data class PicsumPhoto(val id: String, val author: String, val download_url: String) {
    fun backgroundUrl(): String = sized(1080, 1920)
    fun thumbUrl(): String = sized(360, 640)
    private fun sized(width: Int, height: Int) = "${download_url.substringBefore("/id/")}/id/$id/$width/$height"
}
