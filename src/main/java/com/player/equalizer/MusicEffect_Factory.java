/*
 * Builds a MusicEffect from an ExoPlayer and an EqPreferences, each resolved from its own provider
 * at the moment get() runs.
 */
package com.player.equalizer;

import androidx.media3.exoplayer.ExoPlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MusicEffect_Factory implements Factory<MusicEffect> {
  private final Provider<ExoPlayer> playerProvider;

  private final Provider<EqPreferences> prefsProvider;

  public MusicEffect_Factory(Provider<ExoPlayer> playerProvider,
      Provider<EqPreferences> prefsProvider) {
    this.playerProvider = playerProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public MusicEffect get() {
    // Java evaluates arguments left to right, so the player is resolved before the preferences.
    // Each call constructs a fresh MusicEffect rather than reusing one.
    return newInstance(playerProvider.get(), prefsProvider.get());
  }

  public static MusicEffect_Factory create(Provider<ExoPlayer> playerProvider,
      Provider<EqPreferences> prefsProvider) {
    return new MusicEffect_Factory(playerProvider, prefsProvider);
  }

  public static MusicEffect newInstance(ExoPlayer player, EqPreferences prefs) {
    return new MusicEffect(player, prefs);
  }
}
