/*
 * Hilt module that gives the whole app one shared NsdHelper, one StreamingClient and one
 * StreamingServer, each built on first request in the singleton component. NsdHelper is built from
 * the application context.
 */
package com.player.streaming.di

import android.content.Context
import com.player.streaming.discovery.NsdHelper
import com.player.streaming.network.StreamingClient
import com.player.streaming.network.StreamingServer
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** One of each for the app: the ViewModels and the streaming managers share them. */
@Module
@InstallIn(SingletonComponent::class)
object StreamingModule {

    @Provides
    @Singleton
    fun provideNsdHelper(@ApplicationContext context: Context): NsdHelper = NsdHelper(context)

    @Provides
    @Singleton
    fun provideStreamingClient(): StreamingClient = StreamingClient()

    @Provides
    @Singleton
    fun provideStreamingServer(): StreamingServer = StreamingServer()
}
