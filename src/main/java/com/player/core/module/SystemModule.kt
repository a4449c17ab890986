/*
 * Hilt module in the singleton component that hands out the application ContentResolver and a
 * PreferenceManager, each built once from the application context.
 */
package com.player.core.module

import android.content.ContentResolver
import android.content.Context
import com.player.core.preferences.PreferenceManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object SystemModule {
    @Provides
    @Singleton
    fun provideAudioMedia(
        @ApplicationContext context: Context
    ): ContentResolver {
        // Taken from the application context, so its lifetime matches the app rather than any
        // activity.
        return context.contentResolver
    }

    @Provides
    @Singleton
    fun providePreferenceManager(@ApplicationContext context: Context): PreferenceManager {
        return PreferenceManager(context)
    }
}
