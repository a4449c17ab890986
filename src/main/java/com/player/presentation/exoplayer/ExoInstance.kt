/*
 * Gives the whole app one ExoPlayer through Hilt. It is built from the application context, so it
 * is not bound to any activity, and every injection site receives this same instance.
 */
package com.player.presentation.exoplayer

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object ExoInstance {
    @Provides
    @Singleton
    fun provideExoplayer(@ApplicationContext context: Context):ExoPlayer{
       return ExoPlayer.Builder(context).build()
    }
}
