package com.player.music.mp3.datasource.remote

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Retrofit for the app's general API; it declares no calls yet. */
interface ApiService

/**
 * The wallpaper APIs. Their base URLs are settings (system properties), so runs and tests can
 * point them at the stand-in on this machine (stubs/wallpapers).
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkingModule {

    private val pexelsUrl get() = System.getProperty("nexus.pexels.url", "https://api.pexels.com/v1/")
    private val picsumUrl get() = System.getProperty("nexus.picsum.url", "https://picsum.photos/")

    private fun retrofit(baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    @Provides
    @Singleton
    fun provideRetrofit(): ApiService = retrofit(picsumUrl).create(ApiService::class.java)

    @Provides
    @Singleton
    fun providePexelsApi(): PexelsApi = retrofit(pexelsUrl).create(PexelsApi::class.java)

    @Provides
    @Singleton
    fun provideWallpaperApi(): WallpaperApi = retrofit(picsumUrl).create(WallpaperApi::class.java)
}
