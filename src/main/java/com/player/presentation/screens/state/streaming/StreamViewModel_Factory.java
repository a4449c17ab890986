/*
 * Builds StreamViewModel objects for Dagger. StreamViewModel takes the union of the host-side and
 * client-side dependencies plus the repository and an application Context. The constructor stores
 * six providers, and each get() resolves all of them, in constructor-argument order, and forwards
 * them to the StreamViewModel constructor through newInstance. Because both the host manager and
 * the client manager are resolved on every call, creating this view model always instantiates or
 * fetches both sides.
 */
package com.player.presentation.screens.state.streaming;

import android.content.Context;

import com.player.music.mp3.datasource.repo.OfflineMusicRepo;
import com.player.streaming.discovery.NsdHelper;
import com.player.streaming.network.StreamingClient;
import com.player.streaming.service.ClientStreamingManager;
import com.player.streaming.service.HostStreamingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StreamViewModel_Factory implements Factory<StreamViewModel> {
  private final Provider<HostStreamingManager> hostManagerProvider;

  private final Provider<ClientStreamingManager> clientManagerProvider;

  private final Provider<NsdHelper> nsdHelperProvider;

  private final Provider<StreamingClient> clientProvider;

  private final Provider<OfflineMusicRepo> offlineMusicRepoProvider;

  /**
   * Supplies the application Context passed as the last constructor argument. It is resolved per
   * get() like the other providers.
   */
  private final Provider<Context> appContextProvider;

  public StreamViewModel_Factory(Provider<HostStreamingManager> hostManagerProvider,
      Provider<ClientStreamingManager> clientManagerProvider,
      Provider<NsdHelper> nsdHelperProvider, Provider<StreamingClient> clientProvider,
      Provider<OfflineMusicRepo> offlineMusicRepoProvider, Provider<Context> appContextProvider) {
    this.hostManagerProvider = hostManagerProvider;
    this.clientManagerProvider = clientManagerProvider;
    this.nsdHelperProvider = nsdHelperProvider;
    this.clientProvider = clientProvider;
    this.offlineMusicRepoProvider = offlineMusicRepoProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public StreamViewModel get() {
    // Resolves host manager, client manager, discovery helper, network client, repository, then
    // context. A failure in an earlier provider stops the later ones from being called.
    return newInstance(hostManagerProvider.get(), clientManagerProvider.get(), nsdHelperProvider.get(), clientProvider.get(), offlineMusicRepoProvider.get(), appContextProvider.get());
  }

  /**
   * Only stores the six providers; none is called until get().
   */
  public static StreamViewModel_Factory create(
      Provider<HostStreamingManager> hostManagerProvider,
      Provider<ClientStreamingManager> clientManagerProvider,
      Provider<NsdHelper> nsdHelperProvider, Provider<StreamingClient> clientProvider,
      Provider<OfflineMusicRepo> offlineMusicRepoProvider, Provider<Context> appContextProvider) {
    return new StreamViewModel_Factory(hostManagerProvider, clientManagerProvider, nsdHelperProvider, clientProvider, offlineMusicRepoProvider, appContextProvider);
  }

  /**
   * The argument order here must match the StreamViewModel constructor. Swapping the two manager
   * parameters would not compile, because their types differ.
   */
  public static StreamViewModel newInstance(HostStreamingManager hostManager,
      ClientStreamingManager clientManager, NsdHelper nsdHelper, StreamingClient client,
      OfflineMusicRepo offlineMusicRepo, android.content.Context appContext) {
    return new StreamViewModel(hostManager, clientManager, nsdHelper, client, offlineMusicRepo, appContext);
  }
}
