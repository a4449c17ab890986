/*
 * Builds a ClientStreamingManager around a StreamingClient. get() pulls the client from its
 * provider at call time and passes it to newInstance, so each manager receives whatever client
 * that provider yields then.
 */
package com.player.streaming.service;

import com.player.streaming.network.StreamingClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientStreamingManager_Factory implements Factory<ClientStreamingManager> {
  private final Provider<StreamingClient> clientProvider;

  public ClientStreamingManager_Factory(Provider<StreamingClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public ClientStreamingManager get() {
    return newInstance(clientProvider.get());
  }

  public static ClientStreamingManager_Factory create(Provider<StreamingClient> clientProvider) {
    return new ClientStreamingManager_Factory(clientProvider);
  }

  /**
   * Used when the client is already at hand; constructs a fresh manager on each call without
   * consulting any provider.
   */
  public static ClientStreamingManager newInstance(StreamingClient client) {
    return new ClientStreamingManager(client);
  }
}
