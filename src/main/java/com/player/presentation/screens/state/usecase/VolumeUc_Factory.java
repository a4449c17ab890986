/*
 * Creates VolumeUc objects around an ExoPlayer. The stored provider is resolved on every get(),
 * and newInstance builds the use case directly when a player is already at hand.
 */
package com.player.presentation.screens.state.usecase;

import androidx.media3.exoplayer.ExoPlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VolumeUc_Factory implements Factory<VolumeUc> {
  private final Provider<ExoPlayer> playerProvider;

  public VolumeUc_Factory(Provider<ExoPlayer> playerProvider) {
    this.playerProvider = playerProvider;
  }

  @Override
  public VolumeUc get() {
    // The player comes from the provider each time, so the binding decides whether every VolumeUc
    // shares one player.
    return newInstance(playerProvider.get());
  }

  public static VolumeUc_Factory create(Provider<ExoPlayer> playerProvider) {
    return new VolumeUc_Factory(playerProvider);
  }

  public static VolumeUc newInstance(ExoPlayer player) {
    return new VolumeUc(player);
  }
}
