/*
 * Fills the player and playerManager fields of an already constructed MusicService from two
 * providers. injectMembers pulls one value from each provider per call and hands it to the static
 * setters, which other code can also call directly.
 */
package com.player.presentation.service;

import androidx.media3.exoplayer.ExoPlayer;

import com.player.presentation.exoplayer.PlayerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MusicService_MembersInjector implements MembersInjector<MusicService> {
  private final Provider<ExoPlayer> playerProvider;

  private final Provider<PlayerManager> playerManagerProvider;

  public MusicService_MembersInjector(Provider<ExoPlayer> playerProvider,
      Provider<PlayerManager> playerManagerProvider) {
    this.playerProvider = playerProvider;
    this.playerManagerProvider = playerManagerProvider;
  }

  public static MembersInjector<MusicService> create(Provider<ExoPlayer> playerProvider,
      Provider<PlayerManager> playerManagerProvider) {
    return new MusicService_MembersInjector(playerProvider, playerManagerProvider);
  }

  @Override
  public void injectMembers(MusicService instance) {
    // Player is set before playerManager; each call asks both providers again, so whether
    // instances are shared depends on those providers.
    injectPlayer(instance, playerProvider.get());
    injectPlayerManager(instance, playerManagerProvider.get());
  }

  /**
   * Assigns the field directly, so the field must be visible from this package; a null player is
   * stored as given.
   */
  public static void injectPlayer(MusicService instance, ExoPlayer player) {
    instance.player = player;
  }

  public static void injectPlayerManager(MusicService instance, PlayerManager playerManager) {
    instance.playerManager = playerManager;
  }
}
