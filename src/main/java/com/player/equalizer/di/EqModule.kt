/*
 * Dagger module that gives the whole app one EqPreferences, built on the application context so it
 * is not tied to any single activity.
 */
package com.player.equalizer.di

import android.content.Context
import com.player.equalizer.EqPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object EqModule {

    @Provides
    @Singleton
    fun provideEqPreferences(@ApplicationContext context: Context): EqPreferences = EqPreferences(context)
}
