/*
 * Retrofit interface and Gson models for the photo search. search asks for 30 portrait results for
 * a query, with the Authorization header supplied by the caller. PexelsSrc maps the portrait size
 * to backgrounds and the medium size to thumbnails.
 */
package com.player.music.mp3.datasource.remote

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/** The wallpaper search API (Pexels). */
interface PexelsApi {
    @GET("search?per_page=30&orientation=portrait")
    suspend fun search(@Header("Authorization") auth: String, @Query("query") query: String): PexelsResponse
}

data class PexelsResponse(val photos: List<PexelsPhoto> = emptyList())

data class PexelsPhoto(val id: Long, val photographer: String?, val src: PexelsSrc)

data class PexelsSrc(val portrait: String, val medium: String) {
    fun background(): String = portrait
    fun thumb(): String = medium
}
