/*
 * Builds PlayerManager from four providers: an application Context, an ExoPlayer, an
 * AnalyticsManager and a PreferenceManager. get() resolves each one, and newInstance hands them to
 * the PlayerManager constructor in that order. create() wires the providers for the graph, while
 * newInstance suits callers that already hold all four objects.
 */
package com.player.presentation.exoplayer;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

import com.player.core.analytics.AnalyticsManager;
import com.player.core.preferences.PreferenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerManager_Factory implements Factory<PlayerManager> {
  private final Provider<Context> appContextProvider;

  private final Provider<ExoPlayer> playerProvider;

  private final Provider<AnalyticsManager> analyticsProvider;

  private final Provider<PreferenceManager> prefsProvider;

  public PlayerManager_Factory(Provider<Context> appContextProvider,
      Provider<ExoPlayer> playerProvider, Provider<AnalyticsManager> analyticsProvider,
      Provider<PreferenceManager> prefsProvider) {
    this.appContextProvider = appContextProvider;
    this.playerProvider = playerProvider;
    this.analyticsProvider = analyticsProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public PlayerManager get() {
    // Evaluated left to right, so the Context is fetched before the player; every call asks each
    // provider again, so a new PlayerManager shares an ExoPlayer with earlier ones only if
    // playerProvider returns the same instance.
    return newInstance(appContextProvider.get(), playerProvider.get(), analyticsProvider.get(), prefsProvider.get());
  }

  public static PlayerManager_Factory create(Provider<Context> appContextProvider,
      Provider<ExoPlayer> playerProvider, Provider<AnalyticsManager> analyticsProvider,
      Provider<PreferenceManager> prefsProvider) {
    return new PlayerManager_Factory(appContextProvider, playerProvider, analyticsProvider, prefsProvider);
  }

  public static PlayerManager newInstance(Context appContext, ExoPlayer player,
      AnalyticsManager analytics, PreferenceManager prefs) {
    return new PlayerManager(appContext, player, analytics, prefs);
  }
}
