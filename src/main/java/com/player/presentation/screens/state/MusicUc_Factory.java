/*
 * Builds MusicUc objects for Dagger from four Providers: SleeperUc, VolumeUc, the player manager
 * and the analytics manager. get() reads every provider at call time and passes the values, in
 * that order, to newInstance, which calls the MusicUc constructor. MusicVM_Factory takes a
 * Provider of MusicUc, so this factory can back that dependency.
 */
package com.player.presentation.screens.state;

import com.player.core.analytics.AnalyticsManager;
import com.player.presentation.exoplayer.PlayerManager;
import com.player.presentation.screens.state.usecase.SleeperUc;
import com.player.presentation.screens.state.usecase.VolumeUc;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MusicUc_Factory implements Factory<MusicUc> {
  private final Provider<SleeperUc> sleeperUcProvider;

  private final Provider<VolumeUc> volumeUcProvider;

  private final Provider<PlayerManager> playerManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public MusicUc_Factory(Provider<SleeperUc> sleeperUcProvider, Provider<VolumeUc> volumeUcProvider,
      Provider<PlayerManager> playerManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.sleeperUcProvider = sleeperUcProvider;
    this.volumeUcProvider = volumeUcProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public MusicUc get() {
    // No dependency is cached in the factory: each get() call asks all four providers again, so
    // whether instances are reused depends on how each provider is bound.
    return newInstance(sleeperUcProvider.get(), volumeUcProvider.get(), playerManagerProvider.get(), analyticsManagerProvider.get());
  }

  public static MusicUc_Factory create(Provider<SleeperUc> sleeperUcProvider,
      Provider<VolumeUc> volumeUcProvider, Provider<PlayerManager> playerManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new MusicUc_Factory(sleeperUcProvider, volumeUcProvider, playerManagerProvider, analyticsManagerProvider);
  }

  // Usable without providers when all four dependencies are already at hand.
  public static MusicUc newInstance(SleeperUc sleeperUc, VolumeUc volumeUc,
      PlayerManager playerManager, AnalyticsManager analyticsManager) {
    return new MusicUc(sleeperUc, volumeUc, playerManager, analyticsManager);
  }
}
