/*
 * Builds ClientViewModel objects for Dagger. The constructor stores three providers, and each
 * get() call asks every provider for a value and passes the three values to the ClientViewModel
 * constructor through newInstance. Whether those values are shared or freshly made depends on how
 * each Provider is bound, not on this factory.
 */
package com.player.presentation.screens.state.streaming;

import com.player.streaming.discovery.NsdHelper;
import com.player.streaming.network.StreamingClient;
import com.player.streaming.service.ClientStreamingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientViewModel_Factory implements Factory<ClientViewModel> {
  private final Provider<ClientStreamingManager> clientManagerProvider;

  private final Provider<NsdHelper> nsdHelperProvider;

  private final Provider<StreamingClient> clientProvider;

  public ClientViewModel_Factory(Provider<ClientStreamingManager> clientManagerProvider,
      Provider<NsdHelper> nsdHelperProvider, Provider<StreamingClient> clientProvider) {
    this.clientManagerProvider = clientManagerProvider;
    this.nsdHelperProvider = nsdHelperProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public ClientViewModel get() {
    // The providers are queried in constructor-argument order: streaming manager, discovery
    // helper, then network client.
    return newInstance(clientManagerProvider.get(), nsdHelperProvider.get(), clientProvider.get());
  }

  /**
   * Static entry point that wraps the providers without resolving any of them, so no dependency is
   * created until get() runs.
   */
  public static ClientViewModel_Factory create(
      Provider<ClientStreamingManager> clientManagerProvider,
      Provider<NsdHelper> nsdHelperProvider, Provider<StreamingClient> clientProvider) {
    return new ClientViewModel_Factory(clientManagerProvider, nsdHelperProvider, clientProvider);
  }

  /**
   * Builds the view model directly from dependencies already in hand and skips the providers.
   */
  public static ClientViewModel newInstance(ClientStreamingManager clientManager,
      NsdHelper nsdHelper, StreamingClient client) {
    return new ClientViewModel(clientManager, nsdHelper, client);
  }
}
