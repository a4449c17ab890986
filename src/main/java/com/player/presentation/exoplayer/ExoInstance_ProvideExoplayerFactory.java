/*
 * Supplies ExoPlayer by passing a Context from its provider to
 * ExoInstance.INSTANCE.provideExoplayer. Unlike the dependency-free factories, it holds a provider
 * field, so create() returns a new factory on each call instead of a shared holder instance.
 */
package com.player.presentation.exoplayer;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExoInstance_ProvideExoplayerFactory implements Factory<ExoPlayer> {
  private final Provider<Context> contextProvider;

  public ExoInstance_ProvideExoplayerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ExoPlayer get() {
    return provideExoplayer(contextProvider.get());
  }

  public static ExoInstance_ProvideExoplayerFactory create(Provider<Context> contextProvider) {
    return new ExoInstance_ProvideExoplayerFactory(contextProvider);
  }

  public static ExoPlayer provideExoplayer(Context context) {
    // Throws rather than returning null if the module yields no player.
    return Preconditions.checkNotNullFromProvides(ExoInstance.INSTANCE.provideExoplayer(context));
  }
}
