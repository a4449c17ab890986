/*
 * Builds HostViewModel objects for Dagger. The constructor keeps providers for the host streaming
 * manager, the discovery helper and the offline music repository. Each get() resolves all three
 * and hands them to the HostViewModel constructor through newInstance. The Provider bindings
 * decide whether get() receives shared or new instances.
 */
package com.player.presentation.screens.state.streaming;

import com.player.music.mp3.datasource.repo.OfflineMusicRepo;
import com.player.streaming.discovery.NsdHelper;
import com.player.streaming.service.HostStreamingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HostViewModel_Factory implements Factory<HostViewModel> {
  private final Provider<HostStreamingManager> hostManagerProvider;

  private final Provider<NsdHelper> nsdHelperProvider;

  private final Provider<OfflineMusicRepo> offlineMusicRepoProvider;

  public HostViewModel_Factory(Provider<HostStreamingManager> hostManagerProvider,
      Provider<NsdHelper> nsdHelperProvider, Provider<OfflineMusicRepo> offlineMusicRepoProvider) {
    this.hostManagerProvider = hostManagerProvider;
    this.nsdHelperProvider = nsdHelperProvider;
    this.offlineMusicRepoProvider = offlineMusicRepoProvider;
  }

  @Override
  public HostViewModel get() {
    // Resolution order follows the HostViewModel constructor: manager, discovery helper, then
    // repository. If any provider throws, no view model is built.
    return newInstance(hostManagerProvider.get(), nsdHelperProvider.get(), offlineMusicRepoProvider.get());
  }

  /**
   * Wraps the providers without calling them, so dependency creation is deferred to get().
   */
  public static HostViewModel_Factory create(Provider<HostStreamingManager> hostManagerProvider,
      Provider<NsdHelper> nsdHelperProvider, Provider<OfflineMusicRepo> offlineMusicRepoProvider) {
    return new HostViewModel_Factory(hostManagerProvider, nsdHelperProvider, offlineMusicRepoProvider);
  }

  /**
   * Direct construction path for callers that already hold the three dependencies.
   */
  public static HostViewModel newInstance(HostStreamingManager hostManager, NsdHelper nsdHelper,
      OfflineMusicRepo offlineMusicRepo) {
    return new HostViewModel(hostManager, nsdHelper, offlineMusicRepo);
  }
}
